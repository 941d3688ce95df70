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

    public void setStatus(String status) {
        this.status = status;
    }

    public ChatSendMsgData getData() {
        return data;
    }

    public void setData(ChatSendMsgData data) {
        this.data = data;
    }
}
