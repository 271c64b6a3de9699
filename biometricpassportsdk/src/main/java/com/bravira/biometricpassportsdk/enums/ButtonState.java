/*
 * Converts button states to integer codes and back by declaration position, so PRESSED is 0 and
 * RELEASED is 1.
 */
package com.bravira.biometricpassportsdk.enums;

/**
 * Identifies the state of a button.
 */
public enum ButtonState
{
    PRESSED,
    RELEASED;
    
    public int getValue()
    {
        return this.ordinal();
    }
    
    public static ButtonState fromInteger(int value)
    {
        return Finder.findByIndex(value, ButtonState.values());
    }
}
