package com.bravira.biometricpassportsdk.enums;

/**
 * The hex values equal the ordinals, so fromInteger by index and getValue agree; keep them in step
 * if constants are added.
 */
public enum StatusLedName {
    Right_Thumb(0x00),
    Right_Index(0x01),
    Right_Middle(0x02),
    Right_Ring(0x03),
    Right_Little(0x04),
    Left_Thumb(0x05),
    Left_Index(0x06),
    Left_Middle(0x07),
    Left_Ring(0x08),
    Left_Little(0x09),
    Status(0x0A),
    Roll(0x0B);

    final int value;

    StatusLedName(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    public static final StatusLedName fromInteger(int value) {
        return Finder.findByIndex(value, values());
    }

}
