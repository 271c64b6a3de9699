package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit native device ids; ALL with 0 searches every device.
 */
public enum DeviceId implements OrdinalValue {
    /**
     * enables search for all devices
     */
    ALL(0),
    /**
     * LF10, class1F
     */
    LF10(532283409),
    /**
     * VF1 CLASS_1FS
     */
    VF1(532283441),
    /**
     * ZF1m, class 1F, contactless
     */
    ZF1(532283431),
    ZF1E(532283428),
    /**
     * CLASS_2F
     */
    ZF2(532283410),
    /**
     * CLASS_DOC
     */
    XF9(532283488),
    /**
     * F1 CLASS_1FS
     */
    F1(532283411),
    /**
     * CLASS_1FS integrated LF10, F1
     */
    LF1(532283429),
    /**
     * PALM3 HALF-PALM
     */
    PALM3(398001409),
    /**
     * TF1
     */
    TF1(532283442),
    /**
     * LF10 with Thenar plugin
     */
    TF10(532283444),
    /**
     * LF10 contactless
     */
    ZF10(532283430),
    /**
     * LF10 with Document-Capturing plugin
     */
    TF1Plus(532283445);

    final int value;

    DeviceId(int val) {
        this.value = val;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * A device id not listed here makes this throw IllegalArgumentException.
     */
    public static DeviceId fromInteger(int value) {
        return Finder.findByValue(value, DeviceId.values());
    }
}
