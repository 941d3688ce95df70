/*
 * Gson fills these four private string fields from the JSON keys named in each annotation; a key
 * missing from the response leaves its field null, and no value is parsed, so times and hours stay
 * text.
 */
package com.daldaria.ciboemployeeapp.domain.attandance;

import com.google.gson.annotations.SerializedName;

/**
 * One day of attendance: date, check-in and check-out times and hours worked.
 */
public class AttandanceDataSubResponse {

    @SerializedName("date")
    private String date;

    @SerializedName("checkin")
    private String checkin;

    @SerializedName("checkout")
    private String checkout;

    @SerializedName("hours")
    private String hours;

    public String getDate() {
        return date;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getHours() {
        return hours;
    }
}
