/*
 * Gson fills ten private string fields of one profile from the JSON keys named in the annotations,
 * and leaves each null when its key is missing. Nothing is parsed or checked: date of birth, pin
 * code and phone numbers stay text exactly as sent, and the password value arrives in the response
 * like any other field.
 */
package com.daldaria.ciboemployeeapp.domain.profile;

import com.google.gson.annotations.SerializedName;

/**
 * One employee's stored profile.
 */
public class ProfileDataSubResponse {

    @SerializedName("emp_id")
    private String empId;

    @SerializedName("password")
    private String password;

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("dob")
    private String dob;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("phone")
    private String phone;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("image")
    private String image;

    public String getEmpId() {
        return empId;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }
}
