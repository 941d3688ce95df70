/*
 * Holds three text values that Gson reads from or writes to JSON. The SerializedName keys, not the
 * field names, decide which JSON properties fill MESSAGE, bsid and result.
 */
package com.daldaria.ciboemployeeapp.domain;

import com.google.gson.annotations.SerializedName;

public class BreakIn {

    @SerializedName(value = "MESSAGE")
    private String MESSAGE;

    @SerializedName(value = "bsid")
    private String bsid;

    /**
     * The JSON key is upper-case RESULT while the field is lower-case.
     */
    @SerializedName(value = "RESULT")
    private String result;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getBsid() {
        return bsid;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
