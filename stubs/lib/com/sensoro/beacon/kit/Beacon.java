/*
 * Stand-in for the beacon SDK's Beacon (a vendor jar, not served here): a beacon seen by the
 * device stand-in SensoroManager.
 */
package com.sensoro.beacon.kit;

public class Beacon {

    private final String serialNumber;

    public Beacon(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
