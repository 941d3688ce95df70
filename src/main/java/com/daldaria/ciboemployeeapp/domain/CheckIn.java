/*
 * Carries the attid, easid and RESULT values of a JSON object as strings, filled either by the
 * constructor or by Gson through the SerializedName keys.
 */
package com.daldaria.ciboemployeeapp.domain;

import com.google.gson.annotations.SerializedName;

public class CheckIn {

    //attid,easid

    public CheckIn(String attId, String easid, String result) {
        this.attId = attId;
        this.easid = easid;
        this.result = result;
    }

    /**
     * Gson reads the lower-case attid key into attId; a JSON attId key would not match.
     */
    @SerializedName(value = "attid")
    private String attId;

    @SerializedName(value = "easid")
    private String easid;

    @SerializedName(value = "RESULT")
    private String result;


    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public String getEasid() {
        return easid;
    }

    public void setEasid(String easid) {
        this.easid = easid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
