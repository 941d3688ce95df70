package com.daldaria.ciboemployeeapp.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldaria.ciboemployeeapp.domain.Constants;

/**
 * App-wide key/value store over the "sharedPref" preferences. getData never returns null: an unset
 * key reads as "".
 */
public class MySingleton {

    private final SharedPreferences preferences;

    private MySingleton(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(Constants.UTIL_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per name, so every wrapper sees the same values.
     */
    public static MySingleton getInstance(Context context) {
        return new MySingleton(context);
    }

    public String getData(String key) {
        // Saving null removes the key, so an entry is never null.
        return preferences.getString(key, "");
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void clearData() {
        preferences.edit().clear().commit();
    }
}
