/*
 * Gson model of the per-employee part of a login reply, holding seven string fields that the
 * getters and setters read or replace unchanged. Because it is Serializable, a whole instance can
 * pass through Java serialization, so every field type must stay serializable.
 */
package com.daldaria.ciboemployeeapp.domain.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginSubResponse implements Serializable {

    @SerializedName("emp_id")
    private String emp_id;

    @SerializedName("attid")
    private String attid;

    @SerializedName("easid")
    private String easid;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("offset")
    private String offset;

    /**
     * Despite the Java name, Gson fills this from the JSON key rest_id, so getSuccess returns that
     * value.
     */
    @SerializedName("rest_id")
    private String success;

    @SerializedName("bsid")
    private String bsid;

    /**
     * Arguments come in a different order from the fields: emp_id, success, offset, timezone,
     * easid, attid, bsid. All seven are strings, so swapping two of them still compiles, and
     * callers must match this order.
     */
    public LoginSubResponse(String emp_id, String success, String offset, String timezone, String easid, String attid, String bsid) {
        this.emp_id = emp_id;
        this.success = success;
        this.offset = offset;
        this.timezone = timezone;
        this.easid = easid;
        this.attid = attid;
        this.bsid = bsid;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getAttid() {
        return attid;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    public String getEasid() {
        return easid;
    }

    public void setEasid(String easid) {
        this.easid = easid;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getBsid() {
        return bsid;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }
}
