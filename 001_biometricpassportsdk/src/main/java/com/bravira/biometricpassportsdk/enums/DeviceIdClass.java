package com.bravira.biometricpassportsdk.enums;

/**
 * Ordinal-coded; new classes must be appended.
 */
public enum DeviceIdClass {
    CLASS_1PRINT,
    CLASS_2PRINT,
    CLASS_4PRINT,
    CLASS_DOCUMENT,
    CLASS_4PRINT_DOCUMENT,
    CLASS_PALM;

    public int getValue() {
        return this.ordinal();
    }

    public static final DeviceIdClass fromInteger(int value) {
        return Finder.findByIndex(value, DeviceIdClass.values());
    }
}
