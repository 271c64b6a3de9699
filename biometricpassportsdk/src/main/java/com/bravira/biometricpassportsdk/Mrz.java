package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.enums.MrzFields;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.PointerByReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handle that parses MRZ text with no linked object, so getObject returns null.
 * <p>
 * Klasse zum Erzeugen von <see cref="MRZ"/> handles
 */
public class Mrz
        extends Handle<Void>
        implements AutoCloseable {
    /**
     * Creates a new instance of MRZ handle for recognition and parsing MRZ
     * <p>
     * Erzeugt ein <see cref="MRZ"/> handle
     */
    public Mrz() throws BiometricPassportException {
    }

    /**
     * If setting the string fails, the already created native handle is destroyed before
     * rethrowing so it does not leak.
     */
    public Mrz(String mrz) throws BiometricPassportException {
        try {
            setMrz(mrz);
        } catch (BiometricPassportException e) {
            dispose();

            throw e;
        }
    }

    @Override
    protected NativeLong callNativeCreate(PointerByReference pbr) {
        return nativeLib.DBPCreateMRZHandle(pbr);
    }

    /**
     * Sets the MRZ-Text which will be parsed by this handle
     * <p>
     * Setzt den MRZ String.
     *
     * @throws BiometricPassportException Exception occurs if MRZ text can not processed
     */
    public void setMrz(String mrz) throws BiometricPassportException {
        // setMrz must be called before getMrzField, since fields are read from the last text that
        // was set.
        BiometricPassportSdk.generateException(nativeLib.DBPSetMRZ(getPointer(), mrz));
    }

    /**
     * Gets the value of the specific MRZ-Field after calling {@link #setMrz(String)} with the actual MRZ-Text.
     *
     * @param field MRZ-Field
     * @return MRZ-property
     * @throws BiometricPassportException Exception occurs if the given field is unknown to parser
     *                                    or field can not accessed or parsed
     */
    public String getMrzField(MrzFields field) throws BiometricPassportException {
        // The enum's string value is used as the native property name.
        return getPropertyA(field.getValue());
    }

    public int getMrzFieldLong(MrzFields field) throws BiometricPassportException {
        return getPropertyLongA(field.getValue());
    }

    public int getLineCount() throws BiometricPassportException {
        return getMrzFieldLong(MrzFields.LINES);
    }

    /**
     * Liefert eine Mrz zeile zurück.
     * @param number Zeilen Index
     * @return MRZ zeile
     */
    public String getLine(int number) throws BiometricPassportException {
        // Only three lines, 0 to 2, are accepted, mapped to the property names Line1 to Line3.
        if (number < 0 || number > 2)
            throw new IllegalArgumentException("Line number must be between 0 and 2");

        return getPropertyA("Line" + (number + 1));
    }

    public String getNationality() throws BiometricPassportException {
        return getMrzField(MrzFields.NATIONALITY);
    }

    public String getNationalityLong() throws BiometricPassportException {
        return getMrzField(MrzFields.NATIONALITY_LONG);
    }

    public String getOptionalData() throws BiometricPassportException {
        return getMrzField(MrzFields.OPTIONAL_DATA);
    }

    public String getSurname() throws BiometricPassportException {
        return getMrzField(MrzFields.SURNAME);
    }

    public String getGivenNames() throws BiometricPassportException {
        return getMrzField(MrzFields.GIVEN_NAMES);
    }

    public String getDateOfBirthString() throws BiometricPassportException {
        return getMrzField(MrzFields.DATE_OF_BIRTH);
    }


    public Date getDateOfBirth() throws BiometricPassportException, ParseException {
        // A two-digit year is resolved by SimpleDateFormat relative to the current date, within 80
        // years before to 20 years after; a birth date after today lies 100 years earlier.
        // Parsing is lenient and uses the default time zone.
        Date date = getDateFromStringFormat(getDateOfBirthString(), "yyMMdd");
        if (date.after(new Date())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, -100);
            date = calendar.getTime();
        }
        return date;
    }

    public String getDateOfExpiryString() throws BiometricPassportException {
        return getMrzField(MrzFields.DATE_OF_EXPIRY);
    }

    public Date getDateOfExpiry() throws BiometricPassportException, ParseException {
        return getDateFromStringFormat(getDateOfExpiryString(), "yyMMdd");
    }

    private Date getDateFromStringFormat(String date, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(date);
    }

    public String getDocumentCode() throws BiometricPassportException {
        return getMrzField(MrzFields.DOCUMENT_CODE);
    }

    public String getDocumentNumber() throws BiometricPassportException {
        return getMrzField(MrzFields.DOCUMENT_NUMBER);
    }

    public String getGender() throws BiometricPassportException {
        return getMrzField(MrzFields.GENDER);
    }

    public String getIssuingState() throws BiometricPassportException {
        return getMrzField(MrzFields.ISSUING_STATE);
    }

    public String getIssuingStateLong() throws BiometricPassportException {
        return getMrzField(MrzFields.ISSUING_STATE_LONG);
    }


    public String getType() throws BiometricPassportException {
        return getMrzField(MrzFields.TYPE);
    }

    public boolean isCheckDigitError() throws BiometricPassportException {
        // Any nonzero bit in the mask counts as an error.
        return getCheckDigitErrors() != MrzCheckDigitError.OK.getValue();
    }

    public int getCheckDigitErrors() throws BiometricPassportException {
        return getMrzFieldLong(MrzFields.CHECK_DIGIT_ERRORS);
    }

    /**
     * Decodes the bitmask into flags; every enum value whose bits are set in the mask is included.
     */
    public List<MrzCheckDigitError> getCheckDigitErrorsList() throws BiometricPassportException {
        List<MrzCheckDigitError> res = new ArrayList<>();

        int value = getCheckDigitErrors();

        for (MrzCheckDigitError e : MrzCheckDigitError.values()) {
            if (MrzCheckDigitError.isSet(value, e)) {
                res.add(e);
            }
        }

        return res;
    }

    public String getPrettyMrz() throws BiometricPassportException {
        return getMrzField(MrzFields.PRETTY);
    }

    public String getMrz() throws BiometricPassportException {
        return getMrzField(MrzFields.RAW);
    }

    @Override
    public void close() throws Exception {
        dispose();
    }
}
