package com.bravira.biometricpassportsdk.enums;

/**
 * Codes are grouped: 0+ scanner, 100+ flat finger, 200+ roll direction.
 */
public enum DiagnosticInfo implements OrdinalValue {

    SCANNER_SURFACE(0),
    SCANNER_FAILURE(1),
    EXTERNAL_LIGHT(2),

    FINGER_DRY_FINGER(100),
    FINGER_WET_FINGER(101),
    FINGER_FLAT_SLIDE(102),
    FINGER_FLAT_OUT_OF_REGION_LEFT(103),
    FINGER_FLAT_OUT_OF_REGION_RIGHT(104),
    FINGER_FLAT_OUT_OF_REGION_TOP(105),
    FINGER_FLAT_OUT_OF_REGION_DOWN(106),

    FINGER_ROLL_DIRECTION_DOWN(200),
    FINGER_ROLL_DIRECTION_UP(201),
    FINGER_ROLL_DIRECTION_RIGHT(202),
    FINGER_ROLL_DIRECTION_LEFT(203),;

    private final int value;

    DiagnosticInfo(int v) {
        this.value = v;
    }

    @Override
    public int getValue() {

        return value;
    }

    ;

    /**
     * Unknown codes throw IllegalArgumentException.
     */
    public static final DiagnosticInfo fromInteger(int value) {

        return Finder.findByValue(value, DiagnosticInfo.values());
    }
}
