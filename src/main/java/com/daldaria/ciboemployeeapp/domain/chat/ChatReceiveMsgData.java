/*
 * Gson fills the message id, sender id and message text of one waiting message from the named
 * keys; each is null when absent, and none is converted from text.
 */
package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;

/**
 * One waiting message.
 */
public class ChatReceiveMsgData {

    @SerializedName("message_id")
    private String message_id;

    @SerializedName("sender_id")
    private String sender_id;

    @SerializedName("message")
    private String message;

    public String getMessage_id() {
        return message_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getMessage() {
        return message;
    }
}
