/*
 * Gson model for an attendance reply; its one list is filled from the JSON key perDaySchedule, not
 * from a key named attendance.
 */
package com.daldaria.ciboemployeeapp.domain.attandance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttandanceDataResponse {

    @SerializedName("perDaySchedule")
    private ArrayList<AttandanceDataSubResponse> attendance;

    public ArrayList<AttandanceDataSubResponse> getAttendance() {
        return attendance;
    }

    public void setAttendance(ArrayList<AttandanceDataSubResponse> attendance) {
        this.attendance = attendance;
    }
}
