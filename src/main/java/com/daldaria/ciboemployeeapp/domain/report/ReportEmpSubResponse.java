/*
 * Gson model of one employee's row in a report reply; ReportSubResponse holds a list of these
 * under employee_summary. Twelve string fields map one-to-one to JSON keys of the same name, and
 * the accessors only read or replace them, with no parsing or validation. Hours, pay and tip
 * figures all stay text, so any sum or comparison over a list of rows must parse each value and
 * handle null for keys the reply leaves out.
 */
package com.daldaria.ciboemployeeapp.domain.report;

import com.google.gson.annotations.SerializedName;

public class ReportEmpSubResponse {
    @SerializedName("rname")
    private String rname;

    /**
     * Hour totals arrive as whatever string the server sends, and this class fixes no format, so
     * any parsing code must accept the server's layout.
     */
    @SerializedName("total_schedule_hours")
    private String total_schedule_hours;

    @SerializedName("total_working_hours")
    private String total_working_hours;

    @SerializedName("total_overtime_hours")
    private String total_overtime_hours;

    @SerializedName("total_break_hours")
    private String total_break_hours;

    /**
     * salary, salary_overtime and salary_type are stored separately and never combined here; any
     * pay computed from hours and rates happens outside this class.
     */
    @SerializedName("salary")
    private String salary;

    @SerializedName("salary_overtime")
    private String salary_overtime;

    @SerializedName("salary_type")
    private String salary_type;

    @SerializedName("emp_name")
    private String emp_name;

    /**
     * The two tip figures, total_tip_declared and order_tip, are kept apart, and this class adds
     * neither one to the other.
     */
    @SerializedName("total_tip_declared")
    private String total_tip_declared;

    @SerializedName("order_tip")
    private String order_tip;

    @SerializedName("restaurant_id")
    private String restaurant_id;

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getOrder_tip() {
        return order_tip;
    }

    public void setOrder_tip(String order_tip) {
        this.order_tip = order_tip;
    }

    public String getTotal_tip_declared() {
        return total_tip_declared;
    }

    public void setTotal_tip_declared(String total_tip_declared) {
        this.total_tip_declared = total_tip_declared;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getSalary_type() {
        return salary_type;
    }

    public void setSalary_type(String salary_type) {
        this.salary_type = salary_type;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_overtime() {
        return salary_overtime;
    }

    public void setSalary_overtime(String salary_overtime) {
        this.salary_overtime = salary_overtime;
    }

    public String getTotal_schedule_hours() {
        return total_schedule_hours;
    }

    public void setTotal_schedule_hours(String total_schedule_hours) {
        this.total_schedule_hours = total_schedule_hours;
    }

    public String getTotal_working_hours() {
        return total_working_hours;
    }

    public void setTotal_working_hours(String total_working_hours) {
        this.total_working_hours = total_working_hours;
    }

    public String getTotal_overtime_hours() {
        return total_overtime_hours;
    }

    public void setTotal_overtime_hours(String total_overtime_hours) {
        this.total_overtime_hours = total_overtime_hours;
    }

    public String getTotal_break_hours() {
        return total_break_hours;
    }

    public void setTotal_break_hours(String total_break_hours) {
        this.total_break_hours = total_break_hours;
    }
}
