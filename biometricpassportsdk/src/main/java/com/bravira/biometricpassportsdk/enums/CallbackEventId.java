package com.bravira.biometricpassportsdk.enums;

/**
 * Specifies the ID of a callback event.
 */
public enum CallbackEventId implements OrdinalValue
{
    // -- stage/info/trigger events
    /** The start. */
    START(0),

    /** The stop. */
    STOP(1),

    /** An error occurred. */
    ERROR(2),

    // -- fingerprint specific events
    // Image taken event (callback functions as callback info event)
    /** The fp image. */
    FINGER_IMAGE(1000),

    // Finger is placed on the sensor (callback functions as trigger event)
    /** The fp touch. */
    FINGER_TOUCH(1001),

    // Detection of live-finger (callback functions as trigger event)
    /** A finger is detected. */
    FINGER_DETECT(1002),

    // Finger is removed from the sensor (callback functions as trigger event)
    /** A finger is removed from the pad. */
    FINGER_REMOVE(1003),

    // -- document specific events
    // The face of the document is placed on the sensor
    /** A document is applied. */
    DOCUMENT_APPLY(2000),

    // The document is detected (autodetect functions as trigger event)
    /** A document is detected. */
    DOCUMENT_DETECT(2001),

    // The document is removed from the sensor
    /** The document remove. */
    DOCUMENT_REMOVE(2002),

    /** The document preview. */
    DOCUMENT_PREVIEW(2003),

    // -- signature specific events
    // A signature has started (signature plugin only)
    /** the start of the signature. */
    SIGNATURE_START(3000),

    // An image update is available (signature plugin only)
    /** The signature image. */
    SIGNATURE_IMAGE(3001),

    // The signature is captured (signature plugin only)
    /** the Completion of the signature. */
    SIGNATURE_COMPLETE(3002),

    // -- general interaction
    //SimpleButtonData
    /** Used for button events. */
    BUTTON(4000),

    /** Indicates the presence of an iris. */
    IRIS_DETECT(5000),

    /** The iris image. */
    IRIS_IMAGE(5001),

    /** The iris info. */
    IRIS_INFO(5002),

    /** Indicates the presence of a face. */
    FACE_DETECT(6000),

    /** The face image. */
    FACE_IMAGE(6001),

    /** The face info. */
    FACE_INFO(6002);

    /**
     * These codes are grouped in blocks of 1000 by modality: 0 general, 1000 finger, 2000
     * document, 3000 signature, 4000 button, 5000 iris, 6000 face.
     */
    final int value;

    /**
     * Instantiates a new callback event id.
     *
     * @param val
     *            the val
     */
    private CallbackEventId(final int val)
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
     * Matched by the explicit code, not the ordinal; unknown codes throw IllegalArgumentException.
     * <p>
     * From integer.
     *
     * @param i
     *            the i
     * @return the callback event id
     */
    public static final CallbackEventId fromInteger(final int i)
    {
        // Matches on the stored code, so the order of the constants can change without changing
        // the mapping.
        return Finder.findByValue(i, CallbackEventId.values());
    }
}
