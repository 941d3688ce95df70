/*
 * status stays the server's raw string; TastList treats only exactly "done" as finished, so a tap
 * turns any other value, null included, into "done".
 */
package com.daldaria.ciboemployeeapp.domain.task;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-task and its status for the day.
 */
public class SubTask {

    @SerializedName("sub_task_id")
    private String sub_task_id;

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    public String getSub_task_id() {
        return sub_task_id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
