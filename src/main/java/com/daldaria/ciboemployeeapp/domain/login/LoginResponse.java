package com.daldaria.ciboemployeeapp.domain.login;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login response: RESULT and the signed-in employee's ids.
 */
public class LoginResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private LoginSubResponse data;

    public String getResult() {
        return result;
    }

    public LoginSubResponse getData() {
        return data;
    }
}
