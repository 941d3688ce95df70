/*
 * A plain holder for one chat message row, set and read field by field through setters and getters
 * that do no checks, so nothing rejects an unset or inconsistent value. The ids of the message,
 * sender, receiver and member are kept as strings, while id, direction and height are ints that
 * stay 0 until set.
 */
package com.daldaria.ciboemployeeapp.domain.dbhelper;

import java.util.Date;

/**
 * One chat message as stored in the conversation table; direction 0 is sent, 1 received.
 */
public class Conversation {

    private int id;

    private String content_type;

    private String memberId;

    private String message;

    private String messageId;

    private String receiverId;

    private String senderId;

    /**
     * getDate returns this same Date object, not a copy, so a caller that changes it also changes
     * the stored message's date.
     */
    private Date date;

    /**
     * setDirection stores any int it is given, with no range check.
     */
    private int direction;

    private int height;

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
