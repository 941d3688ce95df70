/*
 * Gson maps the top-level RESULT text and the nested data object into these fields; either one is
 * null when the response lacks that key.
 */
package com.daldaria.ciboemployeeapp.domain.attandance;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the attendance list response.
 */
public class AttandanceListResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private AttandanceDataResponse attanData;

    public String getResult() {
        return result;
    }

    public AttandanceDataResponse getAttanData() {
        return attanData;
    }
}
