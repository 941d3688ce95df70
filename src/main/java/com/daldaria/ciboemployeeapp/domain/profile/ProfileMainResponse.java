/*
 * The data key is read as a list of profiles, so a reader takes entries by index; it is null, not
 * empty, when data is missing.
 */
package com.daldaria.ciboemployeeapp.domain.profile;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the profile view and edit responses.
 */
public class ProfileMainResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("data")
    private List<ProfileDataSubResponse> data;

    public String getResult() {
        return result;
    }

    public List<ProfileDataSubResponse> getData() {
        return data;
    }
}
