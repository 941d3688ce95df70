/*
 * Fetches the day's tasks for the stored employee and restaurant and flattens them into one
 * ListView of category rows and indented sub-task rows; a tap on a sub-task posts its opposite
 * status. The first fetch and every status change both go through load. A successful reply
 * replaces the whole list through show, which also rebuilds the two row-aligned lists that the
 * click handler reads by position.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.task.SubTask;
import com.daldaria.ciboemployeeapp.domain.task.TaskCategory;
import com.daldaria.ciboemployeeapp.domain.task.TaskListResponse;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The day's tasks, by category, each sub-task with its status. A tap on a sub-task switches it
 * between "pending" and "done".
 */
public class TastList extends AppCompatActivity {

    private ListView taskList;
    private MySingleton mySingleton;
    private String currDate;
    // Row by row: the category of each row, and its sub-task (null on a category row).
    private final List<TaskCategory> rowCategories = new ArrayList<>();
    private final List<SubTask> rowSubTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        taskList = (ListView) findViewById(R.id.task_list);
        mySingleton = MySingleton.getInstance(getApplicationContext());
        // Computed once, when the screen is created, in the device's default time zone, so a
        // screen left open past midnight keeps sending the earlier day.
        currDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row of the adapter built in show, and the two lists match that
                // adapter index for index.
                SubTask subTask = rowSubTasks.get(position);
                if (subTask != null) {
                    // Exactly "done" becomes "pending"; "pending", any other value or null becomes
                    // "done".
                    String status = "done".equals(subTask.getStatus()) ? "pending" : "done";
                    // The status call also returns a TaskListResponse, so load redraws the list
                    // from the server's reply instead of editing the row locally.
                    load(apiService().postRequestForTaskListStatus(mySingleton.getData("empId"), currDate,
                            mySingleton.getData("restId"), subTask.getSub_task_id(),
                            rowCategories.get(position).getTask_cat_id(), status));
                }
            }
        });
        load(apiService().postRequestForTaskList(mySingleton.getData("empId"), currDate, mySingleton.getData("restId")));
    }

    private ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private void load(Call<TaskListResponse> call) {
        call.enqueue(new Callback<TaskListResponse>() {
            @Override
            public void onResponse(Call<TaskListResponse> call, Response<TaskListResponse> response) {
                if (response.isSuccessful() && response.body().getResult().equalsIgnoreCase("SUCCESS")) {
                    show(response.body().getData());
                } else {
                    Toast.makeText(getApplicationContext(), "No task found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TaskListResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Example: category A with sub-tasks s1 and s2, then B with s3, gives rows A, s1, s2, B, s3
     * and rowSubTasks null, s1, s2, null, s3. Both lists are cleared first so that their indexes
     * stay aligned with the new adapter.
     */
    private void show(List<TaskCategory> categories) {
        List<String> rows = new ArrayList<>();
        rowCategories.clear();
        rowSubTasks.clear();
        for (TaskCategory category : categories) {
            rows.add(category.getName());
            rowCategories.add(category);
            rowSubTasks.add(null);
            for (SubTask subTask : category.getSub_tasks()) {
                rows.add("    " + subTask.getName() + ": " + subTask.getStatus());
                rowCategories.add(category);
                rowSubTasks.add(subTask);
            }
        }
        taskList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
