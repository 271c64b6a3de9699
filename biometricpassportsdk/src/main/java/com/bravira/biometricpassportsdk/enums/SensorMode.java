/*
 * Sensor modes numbered by declaration order; getValue returns the ordinal, so reordering the
 * constants changes their values.
 */
package com.bravira.biometricpassportsdk.enums;

public enum SensorMode {
    DBP_SM_HIGH,
    DBP_SM_LOW;

    public int getValue() {
        return this.ordinal();
    }

    public static final SensorMode fromInteger(int value) {
        return Finder.findByIndex(value, values());
    }
}
