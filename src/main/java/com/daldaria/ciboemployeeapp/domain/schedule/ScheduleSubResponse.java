package com.daldaria.ciboemployeeapp.domain.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * One shift of the restaurant's schedule.
 */
public class ScheduleSubResponse {

    @SerializedName("date")
    private String date;

    @SerializedName("emp_id")
    private String emp_id;

    @SerializedName("position_id")
    private String position_id;

    @SerializedName("from_time")
    private String fromTime;

    @SerializedName("to_time")
    private String toTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
