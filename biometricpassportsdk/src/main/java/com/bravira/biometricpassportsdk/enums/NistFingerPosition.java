/*
 * Maps ANSI/NIST-ITL finger position codes to constants. Each constant stores its code in value,
 * which getValue reports, and fromInteger turns a code back into a constant.
 */
package com.bravira.biometricpassportsdk.enums;

/**
 * The finger position codes of ANSI/NIST-ITL.
 */
public enum NistFingerPosition implements OrdinalValue
{
    UNKNOWN(0),
    RIGHT_THUMB(1),
    RIGHT_INDEX(2),
    RIGHT_MIDDLE(3),
    RIGHT_RING(4),
    RIGHT_LITTLE(5),
    LEFT_THUMB(6),
    LEFT_INDEX(7),
    LEFT_MIDDLE(8),
    LEFT_RING(9),
    LEFT_LITTLE(10),
    PLAIN_RIGHT_THUMB(11),
    PLAIN_LEFT_THUMB(12),
    PLAIN_RIGHT_FOUR_FINGERS(13),
    PLAIN_LEFT_FOUR_FINGERS(14),
    PLAIN_THUMBS(15);

    final int value;

    private NistFingerPosition(final int val)
    {
        this.value = val;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }

    /**
     * Finds the constant whose stored value equals i by searching values() with
     * Finder.findByValue.
     */
    public static final NistFingerPosition fromInteger(final int i)
    {
        return Finder.findByValue(i, NistFingerPosition.values());
    }
}
