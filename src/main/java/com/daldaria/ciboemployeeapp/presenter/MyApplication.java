package com.daldaria.ciboemployeeapp.presenter;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.daldaria.ciboemployeeapp.data.UncaughtExceptionSaver;
import com.sensoro.cloud.SensoroManager;

/**
 * The application: keeps the beacon manager, the flag telling whether a screen is in front, and
 * the uncaught-exception handler.
 */
public class MyApplication extends Application {

    public static boolean activityVisible;
    public SensoroManager sensoroManager;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionSaver(this));
        sensoroManager = SensoroManager.getInstance(this);
        // Connectivity changes reach only receivers registered at run time.
        registerReceiver(new NetworkStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
