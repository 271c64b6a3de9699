package com.bravira.biometricpassportsdk.enums;

/**
 * Each value is the native property name passed to getPropertyA.
 */
public enum MrzFields {

    CHECK_DIGITS("CheckDigits"),
    DATE_OF_BIRTH("DOB"),
    DATE_OF_EXPIRY("DOE"),
    DOCUMENT_CODE("DocumentCode"),
    DOCUMENT_NUMBER("DocumentNumber"),
    GENDER("Gender"),
    GIVEN_NAMES("GivenNames"),
    ISSUING_STATE("IssuingState"),
    LINES("Lines"),
    LINE_1("Line1"),
    LINE_2("Line2"),
    LINE_3("Line3"),
    NATIONALITY("Nationality"),
    PRETTY("Pretty"),
    RAW("Raw"),
    SURNAME("SurName"),
    TYPE("Type"),


    /**
     * get fault tolerant MrzParser
     */
    PARSE_FAULT_TOLERANT("ParseFaultTolerant"),;

    private final String value;

    MrzFields(String v) {
        this.value = v;
    }

    public String getValue() {

        return value;
    }

    ;

    /**
     * Matching is exact and case sensitive; null matches no entry and throws.
     */
    public static final MrzFields fromString(String value) {

        for (MrzFields s : values()) {

            if (s.value.equals(value)) {

                return s;
            }
        }

        throw new IllegalArgumentException(String.format("The given value(%1$s) is unknown to %2$s", value, MrzFields.class.getSimpleName()));
    }
}
