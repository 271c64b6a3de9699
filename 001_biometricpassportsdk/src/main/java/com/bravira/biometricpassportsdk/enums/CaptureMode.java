package com.bravira.biometricpassportsdk.enums;

/**
 * Ordinal is the value passed to DBPSetCaptureMode, so keep this order.
 */
public enum CaptureMode {
    FINGER_LIVE,
    FINGER_AUTO_DETECT,
    FINGER_ROLLED,
    SIGNATURE,
    DOCUMENT,
    HALF_PALM,
    WRITER_PALM,
    THENAR_ROLLED;


    public int getValue() {
        return this.ordinal();
    }

    public static final CaptureMode fromInteger(int value) {
        return Finder.findByIndex(value, CaptureMode.values());
    }

}
