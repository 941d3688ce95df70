/*
 * Reads the lowercase status key and a data object that holds the new message id; data is null
 * when the response leaves it out.
 */
package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the send response.
 */
public class ChatSendMsgResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private ChatSendMsgData data;

    public String getStatus() {
        return status;
    }

    public ChatSendMsgData getData() {
        return data;
    }
}
