package com.bravira.biometricpassportsdk.enums;

/**
 * Each value is the native property name passed to getPropertyA.
 * <p>
 * The available MRZ fields.
 */
public enum MrzFields
{
    /**
     * The MRZ check digit errors. Field <code>"CheckDigitErrors"</code>.
     */
    CHECK_DIGIT_ERRORS("CheckDigitErrors"),
    /**
     * The date of birth. Field <code>"DOB"</code>.
     */
    DATE_OF_BIRTH("DOB"),
    /**
     * The date of expiry. Field <code>"DOE"</code>.
     */
    DATE_OF_EXPIRY("DOE"),
    /**
     * The document code. Field <code>"DocumentCode"</code>.
     */
    DOCUMENT_CODE("DocumentCode"),
    /**
     * The document number. Field <code>"DocumentNumber"</code>.
     */
    DOCUMENT_NUMBER("DocumentNumber"),
    /**
     * The gender. Field <code>"Gender"</code>.
     */
    GENDER("Gender"),
    /**
     * The given names. Field <code>"GivenNames"</code>.
     */
    GIVEN_NAMES("GivenNames"),
    /**
     * The issuing state. Field <code>"IssuingState"</code>.
     */
    ISSUING_STATE("IssuingState"),
    /**
     * The long name of the issuing state. Field <code>"IssuingStateLong"</code>.
     */
    ISSUING_STATE_LONG("IssuingStateLong"),
    /**
     * The MRZ lines. Field <code>"Lines"</code>.
     */
    LINES("Lines"),
    /**
     * The first line of the mrz. Field <code>"Line1"</code>.
     */
    LINE_1("Line1"),
    /**
     * The second line of the mrz. Field <code>"Line2"</code>.
     */
    LINE_2("Line2"),
    /**
     * The third line of the mrz. Field <code>"Line3"</code>.
     */
    LINE_3("Line3"),
    /**
     * The nationality. Field <code>"Nationality"</code>.
     */
    NATIONALITY("Nationality"),
    /**
     * The long nationality name. Field <code>"NationalityLong"</code>.
     */
    NATIONALITY_LONG("NationalityLong"),
    /**
     * The optional data. Field <code>"OptionalData"</code>.
     */
    OPTIONAL_DATA("OptionalData"),
    /**
     * A readable form of the MRZ. Field <code>"Pretty"</code>.
     */
    PRETTY("Pretty"),
    /**
     * The raw MRZ. Field <code>"Raw"</code>.
     */
    RAW("Raw"),
    /**
     * The surname. Field <code>"SurName"</code>.
     */
    SURNAME("SurName"),
    /**
     * The MRZ type. Field <code>"Type"</code>.
     */
    TYPE("Type"),
    
    /**
     * get fault tolerant MrzParser
     * <p>
     * Fault tolerant parsing. Field <code>"ParseFaultTolerant"</code>.
     */
    PARSE_FAULT_TOLERANT("ParseFaultTolerant");

    /**
     * The exact key string, compared case-sensitively, for example "SurName" and not "Surname".
     */
    private final String value;

    /**
     * Private ctor.
     *
     * @param v
     *            the value
     */
    private MrzFields(final String v)
    {
        this.value = v;
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * Matching is exact and case sensitive; null matches no entry and throws.
     * <p>
     * Gets the mrz field for the string.
     * 
     * @param value
     *            the string representation
     * @return the mrz field
     */
    public static final MrzFields fromString(final String value)
    {
        // A linear scan over about twenty constants, matching on the key string rather than the
        // constant name.
        for (MrzFields element : MrzFields.values())
        {
            // The constant's key is the receiver of equals, so a null argument matches nothing and
            // reaches the exception instead of failing here.
            if (element.value.equals(value))
                return element;
        }
        // An unknown or null key throws, so callers reading arbitrary keys must catch
        // IllegalArgumentException.
        throw new IllegalArgumentException(String.format("The given value(%1$s) is unknown to %2$s", value, MrzFields.class.getSimpleName()));
    }

}
