package com.bravira.biometricpassportsdk.enums;

/**
 * The Enum CaptureMode.
 */
public enum CaptureMode implements OrdinalValue
{
    /** The finger live. */
    FINGER_LIVE(0),

    /** Finger capture with auto-detection. */
    FINGER_AUTO_DETECT(1),

    /** Finger capture with auto-detection, embedded variant. */
    FINGER_AUTO_DETECT_EMBEDDED(101),

    /** Rolled fingerprints. */
    FINGER_ROLLED(2),

    /** Signature. */
    SIGNATURE(3),

    /** DOCUMENT. */
    DOCUMENT(4),

    /** HALF PALM. */
    HALF_PALM(5),

    /** WRITER PALM. */
    WRITER_PALM(6),

    /** THENAR ROLLED. */
    THENAR_ROLLED(7),

    /** The iris auto detect. */
    IRIS_AUTO_DETECT(8),

    /** The face auto detect. */
    FACE_AUTO_DETECT(9),

    /** The face live. */
    FACE_LIVE(10);

    /**
     * Codes are explicit and not sorted; FINGER_AUTO_DETECT_EMBEDDED (101) sits between 1 and 2 in
     * declaration order.
     */
    final int value;

    /**
     * private ctor.
     *
     * @param val
     *            the value
     */
    private CaptureMode(final int val)
    {
        this.value = val;
    }

    /**
     * Gets the value.
     *
     * @return the internal value
     */
    @Override
    public int getValue()
    {
        return this.value;
    }

    /**
     * Gets the capture mode from the int.
     *
     * @param i
     *            the integer
     * @return the capture mode
     */
    public static final CaptureMode fromInteger(final int i)
    {
        // Resolves by the stored code; a position lookup would fail here because 101 is declared
        // third.
        return Finder.findByValue(i, CaptureMode.values());
    }
}
