/*
 * Converts device buttons to integer codes and back, using each button's declaration position, so
 * LEFT is 0 and RESET is 3.
 */
package com.bravira.biometricpassportsdk.enums;

/**
 * Identifies a device button.
 */
public enum ButtonId
{
    LEFT,
    RIGHT,
    OK,
    RESET;
    
    public int getValue()
    {
        return this.ordinal();
    }
    
    public static ButtonId fromInteger(int value)
    {
        return Finder.findByIndex(value, ButtonId.values());
    }
}
