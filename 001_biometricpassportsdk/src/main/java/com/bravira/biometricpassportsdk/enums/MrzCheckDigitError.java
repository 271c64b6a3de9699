package com.bravira.biometricpassportsdk.enums;

/**
 * Power-of-two codes, so a combined bit mask such as 6 matches no single entry and fromInteger
 * throws.
 */
public enum MrzCheckDigitError implements OrdinalValue {
    NOT_CHECKED(0),
    OK(1),
    ERR_DOCUMENT_NUMBER(2),
    ERR_DATE_OF_BIRTH(4),
    ERR_DATE_OF_EXPIRY(8),
    ERR_OPTIONAL_DATA(16),
    ERR_OVERALL(32),
    ERR_INVALID_MRZ(64),
    ERR_NAME_DELIMITER(128),
    ERR_UNSPECIFIED(256),
    ;

    private final int value;

    MrzCheckDigitError(int v) {
        this.value = v;
    }

    @Override
    public int getValue() {

        return value;
    }

    ;

    public static final MrzCheckDigitError fromInteger(int value) {

        return Finder.findByValue(value, MrzCheckDigitError.values());
    }
}
