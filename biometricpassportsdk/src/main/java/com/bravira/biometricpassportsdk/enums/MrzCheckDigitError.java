package com.bravira.biometricpassportsdk.enums;

/**
 * Power-of-two codes, so a combined bit mask such as 6 matches no single entry and fromInteger
 * throws.
 * <p>
 * Bitmask with MRZ check digit errors.
 */
public enum MrzCheckDigitError implements OrdinalValue
{
    /**
     * check was not performed
     */
    NOT_CHECKED(0x00),
    /**
     * everything is fine
     */
    OK(0x01),
    /**
     * error in 'document number'
     */
    ERR_DOCUMENT_NUMBER(0x02),
    /**
     * error in 'date of birth'
     */
    ERR_DATE_OF_BIRTH(0x04),
    /**
     * error in 'date of expiry'
     */
    ERR_DATE_OF_EXPIRY(0x08),
    /**
     * error in 'optional data'
     */
    ERR_OPTIONAL_DATA(0x10),
    /**
     * error in entire mrz
     */
    ERR_OVERALL(0x20),
    /**
     * the mrz is invalid
     */
    ERR_INVALID_MRZ(0x40),
    /**
     * invalid name delimiter
     */
    ERR_NAME_DELIMITER(0x80),
    /**
     * error is not specified
     */
    ERR_UNSPECIFIED(0x100);

    /**
     * Each value except NOT_CHECKED (0) is a single bit, so several errors can be ORed into one
     * int; for example, 0x02 | 0x08 is 0x0A.
     */
    private final int value;

    /**
     * Instantiates a new mrz check digit error.
     *
     * @param v
     *            the value
     */
    private MrzCheckDigitError(final int v)
    {
        this.value = v;
    }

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
     * @return the mrz check digit error
     */
    public static final MrzCheckDigitError fromInteger(final int i)
    {
        // Only resolves a value that equals exactly one constant; a combined mask such as 0x0A
        // matches none, so use isSet for masks.
        return Finder.findByValue(i, MrzCheckDigitError.values());
    }

    /**
     * Tests one bit. For NOT_CHECKED the mask is 0, so this always returns false; check flags == 0
     * instead.
     */
    public static boolean isSet(int flags, MrzCheckDigitError flag)
    {
        // Any overlap counts; for example, flags 0x0A with ERR_DATE_OF_EXPIRY (0x08) gives true.
        return (flags & flag.getValue()) != 0;
    }
}
