/*
 * Gson reads RESULT and the data array of shifts into a List; a missing data key leaves it null
 * rather than empty.
 */
package com.daldaria.ciboemployeeapp.domain.schedule;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the schedule response.
 */
public class ScheduleResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private List<ScheduleSubResponse> data;

    public String getResult() {
        return result;
    }

    public List<ScheduleSubResponse> getData() {
        return data;
    }
}
