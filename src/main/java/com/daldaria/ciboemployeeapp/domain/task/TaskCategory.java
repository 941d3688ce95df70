/*
 * Gson fills a category id, a name and a list of sub-tasks; TastList shows the name as a header
 * row, then one indented row for each entry of sub_tasks.
 */
package com.daldaria.ciboemployeeapp.domain.task;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A task category with its sub-tasks.
 */
public class TaskCategory {

    @SerializedName("task_cat_id")
    private String task_cat_id;

    @SerializedName("name")
    private String name;

    @SerializedName("sub_tasks")
    private List<SubTask> sub_tasks;

    public String getTask_cat_id() {
        return task_cat_id;
    }

    public String getName() {
        return name;
    }

    public List<SubTask> getSub_tasks() {
        return sub_tasks;
    }
}
