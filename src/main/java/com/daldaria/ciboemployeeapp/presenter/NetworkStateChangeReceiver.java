/*
 * On each broadcast, and only while MyApplication reports a visible activity, it checks
 * connectivity and opens the NoInternetConnection screen when none is found; when connected,
 * nothing happens.
 */
package com.daldaria.ciboemployeeapp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.view.activity.NoInternetConnection;

//This class receive the broadcast, when state of the network changes
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(MyApplication.isActivityVisible()){
            if(!isConnectedToInternet(context)) {
                Intent internetIntent = new Intent(context, NoInternetConnection.class);
                // A BroadcastReceiver's context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                internetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(internetIntent);
            }
        }


    }

    /**
     * Returns false for a null context or when the Network check throws, so an error counts as
     * offline and leads to the NoInternetConnection screen.
     */
    private boolean isConnectedToInternet(Context context) {
        boolean isConnected = false;
        if(context != null) {
            try {
                isConnected = new Network().isNetworkConnected(context);
            } catch (Exception e) {
                Log.e(NetworkStateChangeReceiver.class.getName(), e.getMessage());
            }
        }
        return isConnected;

    }
}
