/*
 * Gson maps the RESULT text and the nested data object; either field is null when the response
 * leaves that key out.
 */
package com.daldaria.ciboemployeeapp.domain.report;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the report response.
 */
public class ReportResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private ReportSubResponse data;

    public String getResult() {
        return result;
    }

    public ReportSubResponse getData() {
        return data;
    }
}
