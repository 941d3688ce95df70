/*
 * Gson fills the five string fields of one employee entry from the keys named in the annotations,
 * and leaves a field null when its key is missing. Ids stay text, and image_path is kept exactly
 * as the server sends it.
 */
package com.daldaria.ciboemployeeapp.domain.chat;

import com.google.gson.annotations.SerializedName;

/**
 * One employee of the restaurant, as listed for chat and schedule.
 */
public class ChatListDataSubResponse {

    @SerializedName("emp_id")
    private String empId;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("position_id")
    private String position_id;

    @SerializedName("position_name")
    private String positionName;

    @SerializedName("image_path")
    private String image_path;

    public String getEmpId() {
        return empId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getImage_path() {
        return image_path;
    }
}
