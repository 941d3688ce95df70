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

    public void setTask_cat_id(String task_cat_id) {
        this.task_cat_id = task_cat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubTask> getSub_tasks() {
        return sub_tasks;
    }

    public void setSub_tasks(List<SubTask> sub_tasks) {
        this.sub_tasks = sub_tasks;
    }
}
