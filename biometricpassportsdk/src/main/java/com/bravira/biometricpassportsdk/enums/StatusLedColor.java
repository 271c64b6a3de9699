package com.bravira.biometricpassportsdk.enums;

/**
 * The values can be bitwise or-ed together to
 * generate mixed colors.
 */
public enum StatusLedColor implements OrdinalValue {
    OFF(0x00),
    RED(0x01),
    GREEN(0x02),
    BLUE(0x04);

    final int value;

    StatusLedColor(int val) {
        value = val;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Looks up by the bit value; a mixed value such as 0x03 has no single constant and throws.
     */
    public static final StatusLedColor fromInteger(int value) {
        return Finder.findByValue(value, values());
    }

    /**
     * Exact comparison, not a mask test: only 0 is off.
     */
    public static boolean isOff(int value) {
        return (value == OFF.getValue());
    }

    /**
     * Mask test: true whenever the green bit is set, so a mixed color such as RED|GREEN (0x03)
     * also counts as green.
     */
    public static boolean isGreen(int value) {
        return ((GREEN.getValue() & value) == GREEN.getValue());
    }

    public static boolean isRed(int value) {
        return ((RED.getValue() & value) == RED.getValue());
    }

    public static boolean isBlue(int value) {
        return ((BLUE.getValue() & value) == BLUE.getValue());
    }

    /**
     * Builds a mixed color by OR-ing bits, e.g. red and blue give 0x05; the result always fits in
     * the low three bits.
     */
    public static byte createValue(boolean red, boolean green, boolean blue) {
        int value = 0;

        if (red) {
            value |= StatusLedColor.RED.getValue();
        }
        if (green) {
            value |= StatusLedColor.GREEN.getValue();
        }
        if (blue) {
            value |= StatusLedColor.BLUE.getValue();
        }

        return (byte) (value & 0xFF);
    }
}
