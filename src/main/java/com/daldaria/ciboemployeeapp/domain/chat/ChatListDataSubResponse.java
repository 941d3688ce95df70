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

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
