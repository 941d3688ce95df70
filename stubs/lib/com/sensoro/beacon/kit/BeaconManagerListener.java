/*
 * Stand-in for the beacon SDK's BeaconManagerListener (a vendor jar, not served here).
 */
package com.sensoro.beacon.kit;

import java.util.ArrayList;

public interface BeaconManagerListener {

    void onNewBeacon(Beacon beacon);

    void onGoneBeacon(Beacon beacon);

    void onUpdateBeacon(ArrayList<Beacon> beacons);
}
