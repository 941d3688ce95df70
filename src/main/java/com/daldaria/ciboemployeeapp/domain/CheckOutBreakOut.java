package com.daldaria.ciboemployeeapp.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the break-out and check-out responses.
 */
public class CheckOutBreakOut {

    @SerializedName("MESSAGE")
    private String MESSAGE;

    @SerializedName("RESULT")
    private String result;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
