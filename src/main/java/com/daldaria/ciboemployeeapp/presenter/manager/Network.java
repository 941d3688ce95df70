/*
 * Reports a connection only when the system has an active network and that network is connected;
 * with no active network, getActiveNetworkInfo returns null and the result is false.
 */
package com.daldaria.ciboemployeeapp.presenter.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
