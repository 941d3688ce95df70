package com.daldaria.ciboemployeeapp.domain.task;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the viewTasks and addStatus responses: the day's tasks by category.
 */
public class TaskListResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private List<TaskCategory> data;

    public String getResult() {
        return result;
    }

    public List<TaskCategory> getData() {
        return data;
    }
}
