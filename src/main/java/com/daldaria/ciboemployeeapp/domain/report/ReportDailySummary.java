/*
 * Gson model of the day-wide totals in a report reply, nested under daily_summary in
 * ReportSubResponse. Every field, counts and money alike, holds the raw JSON value as a string, so
 * callers must parse numbers themselves and handle null when a key is absent. Each Java field name
 * equals its JSON key, so renaming a field needs its @SerializedName kept as it is.
 */
package com.daldaria.ciboemployeeapp.domain.report;

import com.google.gson.annotations.SerializedName;

public class ReportDailySummary {
    /**
     * Gson also accepts a JSON number for these String fields and stores its text, so 42 becomes
     * "42" and no numeric conversion or rounding happens while parsing.
     */
    @SerializedName("total_order_count")
    private String total_order_count;

    @SerializedName("sales_subtotal")
    private String sales_subtotal;

    @SerializedName("total_discount")
    private String total_discount;

    @SerializedName("total_card_sales")
    private String total_card_sales;

    @SerializedName("total_cash_sales")
    private String total_cash_sales;

    @SerializedName("total_dish_sales")
    private String total_dish_sales;

    @SerializedName("total_drink_sales")
    private String total_drink_sales;

    public String getTotal_order_count() {
        return total_order_count;
    }

    public void setTotal_order_count(String total_order_count) {
        this.total_order_count = total_order_count;
    }

    public String getSales_subtotal() {
        return sales_subtotal;
    }

    public void setSales_subtotal(String sales_subtotal) {
        this.sales_subtotal = sales_subtotal;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public String getTotal_card_sales() {
        return total_card_sales;
    }

    public void setTotal_card_sales(String total_card_sales) {
        this.total_card_sales = total_card_sales;
    }

    public String getTotal_cash_sales() {
        return total_cash_sales;
    }

    public void setTotal_cash_sales(String total_cash_sales) {
        this.total_cash_sales = total_cash_sales;
    }

    public String getTotal_dish_sales() {
        return total_dish_sales;
    }

    public void setTotal_dish_sales(String total_dish_sales) {
        this.total_dish_sales = total_dish_sales;
    }

    public String getTotal_drink_sales() {
        return total_drink_sales;
    }

    public void setTotal_drink_sales(String total_drink_sales) {
        this.total_drink_sales = total_drink_sales;
    }
}
