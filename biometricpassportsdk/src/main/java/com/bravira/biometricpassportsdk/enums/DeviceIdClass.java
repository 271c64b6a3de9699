package com.bravira.biometricpassportsdk.enums;

/**
 * 
 * Ordinal-coded; new classes must be appended.
 * <p>
 * Enum containing the different classes of devices.
 *
 */
public enum DeviceIdClass
{

    /**
     * A device with one finger pad.
     */
    CLASS_1PRINT,

    /**
     * A device with two finger pads.
     */
    CLASS_2PRINT,

    /**
     * A device with four finger pads.
     */
    CLASS_4PRINT,

    /**
     * A device, used for documents.
     */
    CLASS_DOCUMENT,

    /**
     * A device with four finger pads and a document reader.
     */
    CLASS_4PRINT_DOCUMENT,

    /**
     * A palm device.
     */
    CLASS_PALM,

    /**
     * An iris device.
     */
    IRIS,

    /**
     * A face device.
     */
    FACE;

    /**
     * Gets the numeric representation of this {@linkplain DeviceIdClass}
     *
     * @return the value of this DeviceIdClass
     */
    public int getValue()
    {
        // The value is the ordinal, so new classes must be appended to keep existing numbers.
        return this.ordinal();
    }

    /**
     * Returns the {@linkplain DeviceIdClass} representing the specified value
     * 
     * @param i
     *            the value for which to return a device class
     * @return the DeviceIdClass for the specified value
     **/
    public static final DeviceIdClass fromInteger(final int i)
    {
        // Maps by position in values(), the inverse of getValue().
        return Finder.findByIndex(i, DeviceIdClass.values());
    }
}
