package com.daldaria.ciboemployeeapp.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the check-in response, carrying attid, easid and RESULT.
 */
public class CheckIn {

    //attid,easid

    public CheckIn(String attide, String easid, String result) {
        this.attide = attide;
        this.easid = easid;
        this.result = result;
    }

    /**
     * The Java field is attide but the JSON key is attid; the field can be renamed freely, the
     * annotation value cannot.
     */
    @SerializedName(value = "attid")
    private String attide;

    @SerializedName(value = "easid")
    private String easid;

    @SerializedName(value = "RESULT")
    private String result;


    public String getAttide() {
        return attide;
    }

    public void setAttide(String attide) {
        this.attide = attide;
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
