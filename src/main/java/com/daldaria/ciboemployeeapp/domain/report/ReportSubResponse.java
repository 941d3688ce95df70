/*
 * Gson model of a report reply's body: one day-wide summary object plus a list of per-employee
 * rows, read from daily_summary and employee_summary.
 */
package com.daldaria.ciboemployeeapp.domain.report;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportSubResponse {
    @SerializedName("daily_summary")
    private ReportDailySummary daily_summary;

    /**
     * Gson leaves this null, not an empty list, when the key is missing, so check for null before
     * iterating.
     */
    @SerializedName("employee_summary")
    private ArrayList<ReportEmpSubResponse> employee_summary;

    public ReportDailySummary getDaily_summary() {
        return daily_summary;
    }

    public void setDaily_summary(ReportDailySummary daily_summary) {
        this.daily_summary = daily_summary;
    }

    public ArrayList<ReportEmpSubResponse> getEmployee_summary() {
        return employee_summary;
    }

    public void setEmployee_summary(ArrayList<ReportEmpSubResponse> employee_summary) {
        this.employee_summary = employee_summary;
    }
}
