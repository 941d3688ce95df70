package com.daldaria.ciboemployeeapp.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the break-out and check-out responses.
 */
public class CheckOutBreakOut {

    @SerializedName("RESULT")
    private String result;

    public String getResult() {
        return result;
    }
}
