/*
 * Gson fills one shift's date, start time and end time from the named keys as unparsed strings,
 * each null when absent. The emp_id and position_id keys are the same ones the employee list
 * entries use.
 */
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

    public String getEmp_id() {
        return emp_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
