package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit codes group the entries: 0+ general, 1000+ fingerprint, 2000+ document.
 * <p>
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

    //image data struct with sequence number
    /** The IMG sequence. */
    IMG_SEQUENCE(4),

    /** The button state. */
    BUTTON_STATE(5),

    //PlainTakeData
    /** The finger roll info. */
    FP_ROLLINFO(1000),

    //LiveTypeData
    /** The fp liveinfo. */
    FP_LIVEINFO(1001),

    //SegmentationTypeData
    /** The fp segmentation. */
    FP_SEGMENTATION(1002),

    /** The fp pad info. */
    FP_PAD_INFO(1003),

    //BarcodeData
    /** The document barcode. */
    DOC_BARCODE(2000),

    //ParsedData
    /** The document mrz. */
    DOC_MRZ(2001),

    //FaceData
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
     * Unknown codes throw IllegalArgumentException instead of returning null.
     * <p>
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
