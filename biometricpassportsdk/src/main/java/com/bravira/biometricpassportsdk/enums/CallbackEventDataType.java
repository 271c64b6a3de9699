package com.bravira.biometricpassportsdk.enums;

/**
 * Specifies the type of the data carried by a callback event.
 */
public enum CallbackEventDataType implements OrdinalValue
{
    /** The error. */
    ERROR(0),

    /** An image object is embedded in the event. */
    IMG(1),

    /** Diagnostic info. */
    DIAG_INFO(2),

    /** device internal data */
    INTERNAL_DATA(3),

    /** The IMG sequence. */
    IMG_SEQUENCE(4),

    /** The button state. */
    BUTTON_STATE(5),

    /** The finger roll info. */
    FP_ROLLINFO(1000),

    /** The fp liveinfo. */
    FP_LIVEINFO(1001),

    /** The fp segmentation. */
    FP_SEGMENTATION(1002),

    /** The fp pad info. */
    FP_PAD_INFO(1003),

    /** The document barcode. */
    DOC_BARCODE(2000),

    /** The document mrz. */
    DOC_MRZ(2001),

    /** The document face. */
    DOC_FACE(2002);

    /**
     * This is the numeric code, independent of declaration order; the groups start at 0, 1000 and
     * 2000.
     */
    final int value;

    /**
     * Instantiates a new callback event data type.
     *
     * @param val
     *            the val
     */
    private CallbackEventDataType(final int val)
    {
        this.value = val;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    @Override
    public int getValue()
    {
        return this.value;
    }

    /**
     * From integer.
     *
     * @param i
     *            the i
     * @return the callback event data type
     */
    public static final CallbackEventDataType fromInteger(final int i)
    {
        // Looks up by the stored code, not by position, because the codes have gaps (for example,
        // 5 is followed by 1000).
        return Finder.findByValue(i, CallbackEventDataType.values());
    }
}
