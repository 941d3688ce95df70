/*
 * Stand-in for the beacon SDK's SensoroManager (a vendor jar, not served here). There is no beacon
 * radio on the host: this device stand-in holds the listener the app sets and, once its service is
 * started, reports the beacons that the host says have come into or gone out of range.
 */
package com.sensoro.cloud;

import android.content.Context;

import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;

import java.util.ArrayList;

public class SensoroManager {

    private BeaconManagerListener listener;
    private boolean started;
    private final ArrayList<Beacon> inRange = new ArrayList<>();

    public static SensoroManager getInstance(Context context) {
        return new SensoroManager();
    }

    public void setBeaconManagerListener(BeaconManagerListener listener) {
        this.listener = listener;
    }

    public void startService() throws Exception {
        if (listener == null) {
            throw new Exception("no BeaconManagerListener set");
        }
        started = true;
    }

    public void stopService() {
        started = false;
    }

    /** The device saw a beacon come into range. */
    public void beaconAppeared(Beacon beacon) {
        inRange.add(beacon);
        if (started) {
            listener.onNewBeacon(beacon);
            listener.onUpdateBeacon(new ArrayList<>(inRange));
        }
    }

    /** The device lost a beacon. */
    public void beaconGone(Beacon beacon) {
        inRange.remove(beacon);
        if (started) {
            listener.onGoneBeacon(beacon);
            listener.onUpdateBeacon(new ArrayList<>(inRange));
        }
    }
}
