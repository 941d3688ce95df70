/*
 * Declares the Retrofit endpoints of the employee backend; Retrofit turns each method into a
 * form-encoded POST whose @Field names become body parameters and whose reply is parsed into the
 * Call's type. A call does nothing until it is executed or enqueued, and each Call object runs
 * only once, so a retry needs clone(). Retrofit leaves a field out of the body when its argument
 * is null. Most paths are relative to the base URL, but the two profile paths begin with a slash
 * and so resolve from the host root, dropping any path in the base URL.
 */
package com.daldaria.ciboemployeeapp.presenter.retrofit;

import com.daldaria.ciboemployeeapp.domain.BreakIn;
import com.daldaria.ciboemployeeapp.domain.CheckIn;
import com.daldaria.ciboemployeeapp.domain.CheckOutBreakOut;
import com.daldaria.ciboemployeeapp.domain.attandance.AttandanceListResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatListResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatReceiveMsgResponse;
import com.daldaria.ciboemployeeapp.domain.chat.ChatSendMsgResponse;
import com.daldaria.ciboemployeeapp.domain.login.LoginResponse;
import com.daldaria.ciboemployeeapp.domain.profile.ProfileMainResponse;
import com.daldaria.ciboemployeeapp.domain.report.ReportResponse;
import com.daldaria.ciboemployeeapp.domain.schedule.ScheduleResponse;
import com.daldaria.ciboemployeeapp.domain.task.TaskListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Three methods share the name postRequest and differ only in argument count, three, six and
     * seven, which selects login, checkin or takebreak; passing the wrong number of strings
     * reaches a different endpoint.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/login")
    Call<LoginResponse> postRequest(@Field("username") String username,
                                    @Field("password") String password,
                                    @Field("imei") String imei);


    /**
     * Sends restId, empId, timezone and attId together with latitude and longitude; the reply is
     * parsed as CheckIn.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/checkin")
    Call<CheckIn> postRequest(@Field("restId") String restId,
                              @Field("empId") String empId,
                              @Field("timezone") String timezone,
                              @Field("attId") String attId,
                              @Field("latitude") String latitude,
                              @Field("longitude") String longitude);


    /**
     * Adds easId to the checkin arguments and places it before latitude, whereas
     * postRequestForBreakOut sends bsId last.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/takebreak")
    Call<BreakIn> postRequest(@Field("restId") String restId,
                              @Field("empId") String empId,
                              @Field("timezone") String timezone,
                              @Field("attId") String attId,
                              @Field("easId") String easId,
                              @Field("latitude") String latitude,
                              @Field("longitude") String longitude);


    /**
     * Resuming a break uses CheckOutBreakOut, the same reply type as checkout, so both replies
     * must fit one model.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/resumebreak")
    Call<CheckOutBreakOut> postRequestForBreakOut(@Field("restId") String restId,
                                                  @Field("empId") String empId,
                                                  @Field("timezone") String timezone,
                                                  @Field("attId") String attId,
                                                  @Field("latitude") String latitude,
                                                  @Field("longitude") String longitude,
                                                  @Field("bsId") String bsId);


    /**
     * This is the only call that sends tip and nextday; both are plain strings, so their format is
     * whatever the server accepts, and easId again comes before latitude.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/checkout")
    Call<CheckOutBreakOut> postRequestForCheckOut(@Field("restId") String restId,
                                                  @Field("empId") String empId,
                                                  @Field("timezone") String timezone,
                                                  @Field("attId") String attId,
                                                  @Field("easId") String easId,
                                                  @Field("latitude") String latitude,
                                                  @Field("longitude") String longitude,
                                                  @Field("tip") String tip,
                                                  @Field("nextday") String nextday);

    /**
     * Keyed only by restId and the two dates, with no empId, unlike the attendance and report
     * calls.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/viewSchedule")
    Call<ScheduleResponse> postRequestForSchedule(@Field("restId") String restId,
                                                  @Field("fromDate") String fromDate,
                                                  @Field("toDate") String toDate);


    /**
     * Dates go as fromDate then toDate, the reverse of postRequestForReport's parameter order.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/viewAttendance")
    Call<AttandanceListResponse> postRequestForAttanList(@Field("restId") String restId,
                                                         @Field("fromDate") String fromDate,
                                                         @Field("toDate") String toDate,
                                                         @Field("empId") String empId);


    @FormUrlEncoded
    @POST("/admin/employeeApi/employeeApi/viewProfile")
    Call<ProfileMainResponse> postRequestForProfileView(@Field("empId") String empId);


    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/viewEmployees")
    Call<ChatListResponse> postRequestForChatList(@Field("restId") String restId);


    /**
     * Returns the same TaskListResponse as viewTasks and keeps the same first three fields in the
     * same order, then adds sub_task_id, task_cat_id and status.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/addStatus")
    Call<TaskListResponse> postRequestForTaskListStatus(@Field("empId") String empId,
                                                        @Field("curr_date") String curr_date,
                                                        @Field("restId") String restId,
                                                        @Field("sub_task_id") String sub_task_id,
                                                        @Field("task_cat_id") String task_cat_id,
                                                        @Field("status") String status);

    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/viewTasks")
    Call<TaskListResponse> postRequestForTaskList(@Field("empId") String empId,
                                                  @Field("curr_date") String curr_date,
                                                  @Field("restId") String restId);

    /**
     * Sends eleven fields in one form body, file among them as a plain string, and parses the
     * reply into the same ProfileMainResponse as viewProfile.
     */
    @FormUrlEncoded
    @POST("/admin/employeeApi/employeeApi/editProfile")
    Call<ProfileMainResponse> postRequestForProfileEdit(@Field("empId") String empId,
                                                        @Field("firstname") String firstname,
                                                        @Field("lastname") String lastname,
                                                        @Field("dob") String dob,
                                                        @Field("address") String address,
                                                        @Field("phone") String phone,
                                                        @Field("mobile") String mobile,
                                                        @Field("email") String email,
                                                        @Field("description") String description,
                                                        @Field("pincode") String pincode,
                                                        @Field("file") String file);


    /**
     * The order is dateto before datefrom, so passing a range as from, to swaps the dates sent.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeApi/report")
    Call<ReportResponse> postRequestForReport(@Field("restId") String restId,
                                              @Field("dateto") String dateto,
                                              @Field("datefrom") String datefrom,
                                              @Field("empId") String empId);

    /**
     * Deleting and fetching messages both parse their replies into ChatReceiveMsgResponse.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeChatApi/deleteMessages")
    Call<ChatReceiveMsgResponse> deleteMessage(@Field("message_id") String message_id);

    /**
     * The Java parameter is named receiver_id but is sent as the form field employee_id.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeChatApi/request")
    Call<ChatReceiveMsgResponse> recieveMessage(@Field("employee_id") String receiver_id);

    /**
     * Arguments go in as sender, receiver, message.
     */
    @FormUrlEncoded
    @POST("admin/employeeApi/employeeChatApi/send")
    Call<ChatSendMsgResponse> sendMessage(@Field("sender_id") String sender_id,
                                          @Field("receiver_id") String receiver_id,
                                          @Field("message") String message);

}
