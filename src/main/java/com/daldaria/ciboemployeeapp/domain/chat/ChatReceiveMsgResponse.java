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

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ChatReceiveMsgData> getData() {
        return data;
    }

    public void setData(ArrayList<ChatReceiveMsgData> data) {
        this.data = data;
    }
}
