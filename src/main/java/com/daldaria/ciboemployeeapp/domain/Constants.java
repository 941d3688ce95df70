/*
 * Gathers the server base address, the endpoint paths requested from it, and string keys shared
 * across the app. The paths are relative to HOST_NAME, which ends in a slash so that joining the
 * two gives a single separator.
 */
package com.daldaria.ciboemployeeapp.domain;

public interface Constants {

    String HOST_NAME = "https://api.example/";


    String URL_CIBO_APP_EMP_LOGIN = "admin/employeeApi/employeeApi/login";
    String URL_CIBO_APP_EMP_TASK_LIST = "admin/employeeApi/employeeApi/viewTasks";
    String URL_CIBO_APP_EMP_TASK_LIST_STATUS = "admin/employeeApi/employeeApi/addStatus";

    String URL_CIBO_APP_EMP_CHECKIN = "admin/employeeApi/employeeApi/checkin";
    String URL_CIBO_APP_EMP_CHECKOUT = "admin/employeeApi/employeeApi/checkout";
    String URL_CIBO_APP_EMP_BREAKIN = "admin/employeeApi/employeeApi/takebreak";
    String URL_CIBO_APP_EMP_BREAKOUT = "admin/employeeApi/employeeApi/resumebreak";
    String URL_CIBO_APP_EMP_VIEW_ATTENDANCE = "admin/employeeApi/employeeApi/viewAttendance";
    String URL_CIBO_APP_EMP_VIEW_SCHEDULE = "admin/employeeApi/employeeApi/viewSchedule";
    String URL_CIBO_APP_EMP_REPORT = "admin/employeeApi/employeeApi/report";

    /**
     * Unlike the other paths, these start with a slash. Resolved as a relative reference against
     * HOST_NAME, which has no path of its own, they reach the same place as the slash-free form,
     * but plain string concatenation would double the slash.
     */
    String URL_CIBO_APP_EMP_PROFILE_VIEW = "/admin/employeeApi/employeeApi/viewProfile";
    String URL_CIBO_APP_EMP_PROFILE_EDIT = "/admin/employeeApi/employeeApi/editProfile";

    String URL_CIBO_APP_EMP_CHAT_LIST = "admin/employeeApi/employeeApi/viewEmployees";
    String URL_CIBO_APP_EMP_SEND_MESSAGE = "admin/employeeApi/employeeChatApi/send";
    String URL_CIBO_APP_EMP_RECEIVE_MESSAGE = "admin/employeeApi/employeeChatApi/request";
    String URL_CIBO_APP_EMP_DELETE_MESSAGE = "admin/employeeApi/employeeChatApi/deleteMessages";


    String SAVECHATMESSAGECOUNT = "savechatcount";
    String EMP_ID = "empId";
    String REST_ID = "restId";
    String RESTAURANT_ID = "";
    String USER_NAME = "username";
    String PHONE = "";
    String MOBILE = "";
    String EMAIL = "";
    String PASSWORD = "password";
    String ADDRESS = "";
    String PINCODE = "";
    String TIME_ZONE = "timezone";
    String BS_ID = "bsid";
    String ATT_ID = "attId";
    String EAS_ID = "easId";
    String FIRST_NAME = "firstname";
    String LAST_NAME = "lastname";
    String DOB = "dob";
    String OFF_SET = "offset";

    /**
     * The text stored for IMAGE_BITMAP is image_path, so anything matched by value uses that text,
     * whatever the constant name says.
     */
    String UTIL_PREF = "sharedPref";
    String IMAGE_BITMAP = "image_path";
}
