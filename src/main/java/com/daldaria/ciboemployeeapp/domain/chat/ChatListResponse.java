/*
 * Gson reads the RESULT text and the data array into an ArrayList of employee entries; a missing
 * data key leaves the list null rather than empty.
 */
package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Gson model of the employee list response.
 */
public class ChatListResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private ArrayList<ChatListDataSubResponse> data;

    public String getResult() {
        return result;
    }

    public ArrayList<ChatListDataSubResponse> getData() {
        return data;
    }
}
