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

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
