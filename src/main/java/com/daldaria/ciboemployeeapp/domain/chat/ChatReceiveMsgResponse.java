/*
 * Unlike the responses based on RESULT, the outcome here comes from a lowercase status key; data
 * is read into an ArrayList and stays null if absent.
 */
package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Gson model of the message request and delete responses.
 */
public class ChatReceiveMsgResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private ArrayList<ChatReceiveMsgData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<ChatReceiveMsgData> getData() {
        return data;
    }
}
