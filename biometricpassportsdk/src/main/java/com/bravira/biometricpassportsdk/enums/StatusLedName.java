/*
 * Names device LEDs by integer codes: finger, Status and Roll entries take 0–11, and the generic
 * Led1–Led12 entries reuse those same codes.
 */
package com.bravira.biometricpassportsdk.enums;

/**
 * Contains the possible leds of a device.
 */
public enum StatusLedName
{
    Right_Thumb(0),
    Right_Index(1),
    Right_Middle(2),
    Right_Ring(3),
    Right_Little(4),
    Left_Thumb(5),
    Left_Index(6),
    Left_Middle(7),
    Left_Ring(8),
    Left_Little(9),
    Status(10), Roll(11),
    /**
     * Each LedN has value N-1, so Led1 and Right_Thumb both return 0 from getValue.
     */
    Led1(0), Led2(1), Led3(2), Led4(3), Led5(4), Led6(5), Led7(6), Led8(7), Led9(8), Led10(9), Led11(10), Led12(11);
    final int value;

    private StatusLedName(int val)
    {
        this.value = val;
    }

    public int getValue()
    {
        return this.value;
    }

    public static final StatusLedName fromInteger(int i)
    {
        return Finder.findByIndex(i, StatusLedName.values());
    }
}
