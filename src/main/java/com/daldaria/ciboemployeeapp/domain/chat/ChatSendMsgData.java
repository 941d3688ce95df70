package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;

/**
 * The id the server gave a sent message.
 */
public class ChatSendMsgData {

    @SerializedName("message_id")
    private String message_id;

    public String getMessage_id() {
        return message_id;
    }
}
