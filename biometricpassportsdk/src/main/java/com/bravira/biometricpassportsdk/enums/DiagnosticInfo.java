package com.bravira.biometricpassportsdk.enums;

/**
 * The Enum DiagnosticInfo.
 */
public enum DiagnosticInfo implements OrdinalValue
{
    /** The scanner surface. */
    SCANNER_SURFACE(0x0000),

    /** The scanner failure. */
    SCANNER_FAILURE(0x0001),

    /**
     * External light is detected.
     */
    EXTERNAL_LIGHT(0x0002),

    /** The finger dry finger. */
    FINGER_DRY_FINGER(0x0064),

    /** The finger wet finger. */
    FINGER_WET_FINGER(0x0065),

    /** The finger flat slide. */
    FINGER_FLAT_SLIDE(0x0066),

    /** The finger flat out of region left. */
    FINGER_FLAT_OUT_OF_REGION_LEFT(0x0067),

    /** The finger flat out of region right. */
    FINGER_FLAT_OUT_OF_REGION_RIGHT(0x0068),

    /** The finger flat out of region top. */
    FINGER_FLAT_OUT_OF_REGION_TOP(0x0069),

    /** The finger flat out of region down. */
    FINGER_FLAT_OUT_OF_REGION_DOWN(0x006A),

    /** The finger flat too many finger. */
    FINGER_FLAT_TOO_MANY_FINGER(0x006B),

    /** The finger flat not enough finger. */
    FINGER_FLAT_NOT_ENOUGH_FINGER(0x006C),

    /** The finger flat wrong hand. */
    FINGER_FLAT_WRONG_HAND(0x006D),

    /** The finger no finger. */
    FINGER_NO_FINGER(0x006E),

    /** The finger rotated counterclockwise. */
    FINGER_ROTATED_COUNTERCLOCKWISE(0x006F),

    /** The finger rotated clockwise. */
    FINGER_ROTATED_CLOCKWISE(0x0070),

    /** The finger moving. */
    FINGER_MOVING(0x0071),

    /** The finger poor quality. */
    FINGER_POOR_QUALITY(0x0072),

    /** The finger background dirty. */
    FINGER_BACKGROUND_DIRTY(0x0073),

    /** The finger roll direction down. */
    FINGER_ROLL_DIRECTION_DOWN(0x00C8),

    /** The finger roll direction up. */
    FINGER_ROLL_DIRECTION_UP(0x00C9),

    /** The finger roll direction right. */
    FINGER_ROLL_DIRECTION_RIGHT(0x00CA),

    /** The finger roll direction left. */
    FINGER_ROLL_DIRECTION_LEFT(0x00CB),

    /** The palm left right mixup. */
    PALM_LEFT_RIGHT_MIXUP(0x012C),

    /** The document placement displaced. */
    DOCUMENT_PLACEMENT_DISPLACED(0x0190),

    /** The document placement horizontal. */
    DOCUMENT_PLACEMENT_HORIZONTAL(0x0191),

    /** The document placement vertical. */
    DOCUMENT_PLACEMENT_VERTICAL(0x0192),

    /** The document placement upper border. */
    DOCUMENT_PLACEMENT_UPPER_BORDER(0x0193),

    /** The document placement lower border. */
    DOCUMENT_PLACEMENT_LOWER_BORDER(0x0194),

    /** The document placement right border. */
    DOCUMENT_PLACEMENT_RIGHT_BORDER(0x0195),

    /** The document placement left border. */
    DOCUMENT_PLACEMENT_LEFT_BORDER(0x0196),

    /** The face not found. */
    FACE_NOT_FOUND(0x01F4),

    /** The face found. */
    FACE_FOUND(0x01F5),

    /** The face moving. */
    FACE_MOVING(0x01F6),

    /** The face too many. */
    FACE_TOO_MANY(0x01F7),

    /** The face acquiring. */
    FACE_ACQUIRING(0x01F8),

    /** The face acquisition failed. */
    FACE_ACQUISITION_FAILED(0x01F9),

    /** The face too far. */
    FACE_TOO_FAR(0x01FA),

    /** The face too close. */
    FACE_TOO_CLOSE(0x01FB),

    /** The face not straight. */
    FACE_NOT_STRAIGHT(0x01FC),

    /** The face outside fov right. */
    FACE_OUTSIDE_FOV_RIGHT(0x01FD),

    /** The face outside fov left. */
    FACE_OUTSIDE_FOV_LEFT(0x01FE),

    /** The face outside fov top. */
    FACE_OUTSIDE_FOV_TOP(0x01FF),

    /** The face outside fov bottom. */
    FACE_OUTSIDE_FOV_BOTTOM(0x0200),

    /** The face low FPS. */
    FACE_LOW_FPS(0x0201),

    /** The iris not found. */
    IRIS_NOT_FOUND(0x0258),

    /** The iris found. */
    IRIS_FOUND(0x0259),

    /** The iris moving. */
    IRIS_MOVING(0x025A),

    /** the iris too many. */
    IRIS_TOO_MANY(0x025B),

    /** The iris acquiring. */
    IRIS_ACQUIRING(0x025C),

    /** The iris acquisition failed. */
    IRIS_ACQUISITION_FAILED(0x025D),

    /** The iris too far. */
    IRIS_TOO_FAR(0x025E),

    /** The iris too close. */
    IRIS_TOO_CLOSE(0x025F),

    /** The iris not straight. */
    IRIS_NOT_STRAIGHT(0x0260),

    /** The iris outside fov left. */
    IRIS_OUTSIDE_FOV_LEFT(0x0261),

    /** The iris outside fov right. */
    IRIS_OUTSIDE_FOV_RIGHT(0x0262),

    /** The iris outside fov top. */
    IRIS_OUTSIDE_FOV_TOP(0x0263),

    /** The iris outside fov bottom. */
    IRIS_OUTSIDE_FOV_BOTTOM(0x0264),

    /** The iris low fps. */
    IRIS_LOW_FPS(0x0265);

    /**
     * Codes are grouped in ranges: 0x0000 scanner, 0x0064 (100) finger flat, 0x00C8 (200) roll,
     * 0x012C (300) palm, 0x0190 (400) document, 0x01F4 (500) face, 0x0258 (600) iris.
     */
    private final int value;

    /**
     * Instantiates a new diagnostic info.
     *
     * @param v
     *            the v
     */
    private DiagnosticInfo(final int v)
    {
        this.value = v;
    }

    /**
     * Returns the stored code, not the ordinal.
     */
    @Override
    public int getValue()
    {
        return value;
    }

    /**
     * Unknown codes throw IllegalArgumentException.
     * <p>
     * From integer.
     *
     * @param i
     *            the i
     * @return the diagnostic info
     */
    public static final DiagnosticInfo fromInteger(final int i)
    {
        // Matches on the stored code, because the ranges leave gaps, for example between 0x0073
        // and 0x00C8.
        return Finder.findByValue(i, DiagnosticInfo.values());
    }
}
