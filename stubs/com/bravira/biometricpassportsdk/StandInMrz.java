package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.enums.MrzFields;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in (test code, not the vendor's): the MRZ parsing of the scanners' native library, which
 * can't be had here. Parses a machine readable zone as ICAO Doc 9303 lays it out (TD1, TD2, TD3)
 * into the properties that {@link MrzFields} names, and checks its check digits (weights 7-3-1).
 */
final class StandInMrz {

    private static final Map<String, String> COUNTRY_NAMES = new HashMap<>();

    static {
        for (String iso2 : Locale.getISOCountries()) {
            Locale country = new Locale("", iso2);
            COUNTRY_NAMES.put(country.getISO3Country(), country.getDisplayCountry(Locale.ENGLISH));
        }
    }

    /** The properties in {@link MrzFields} names, in the order Pretty shows them. */
    final Map<String, String> properties = new LinkedHashMap<>();
    final int checkDigitErrors;

    /**
     * @throws IllegalArgumentException if the text is not a TD1, TD2 or TD3 zone
     */
    StandInMrz(String raw) {
        String[] lines = raw.trim().split("\r?\n");
        String type = lines.length == 3 ? "TD1" : "TD" + (lines[0].length() == 36 ? 2 : 3);
        int length = type.equals("TD1") ? 30 : type.equals("TD2") ? 36 : 44;
        if (lines.length < 2 || lines.length > 3) {
            throw new IllegalArgumentException("an MRZ has 2 or 3 lines, not " + lines.length);
        }
        for (String line : lines) {
            if (line.length() != length || !line.matches("[A-Z0-9<]*")) {
                throw new IllegalArgumentException("not a " + type + " line: " + line);
            }
        }
        String l1 = lines[0];
        String l2 = lines[1];

        int errors = 0;
        String number;
        String optional;
        String names;
        if (type.equals("TD1")) {
            number = l1.substring(5, 14);
            optional = field(l1.substring(15, 30)) + " " + field(l2.substring(18, 29));
            names = lines[2];
            errors |= check(number, l1.charAt(14), MrzCheckDigitError.ERR_DOCUMENT_NUMBER);
            errors |= check(l2.substring(0, 6), l2.charAt(6), MrzCheckDigitError.ERR_DATE_OF_BIRTH);
            errors |= check(l2.substring(8, 14), l2.charAt(14), MrzCheckDigitError.ERR_DATE_OF_EXPIRY);
            errors |= check(l1.substring(5, 30) + l2.substring(0, 7) + l2.substring(8, 15) + l2.substring(18, 29),
                    l2.charAt(29), MrzCheckDigitError.ERR_OVERALL);
            put(MrzFields.NATIONALITY, l2.substring(15, 18));
            put(MrzFields.DATE_OF_BIRTH, l2.substring(0, 6));
            put(MrzFields.GENDER, l2.substring(7, 8));
            put(MrzFields.DATE_OF_EXPIRY, l2.substring(8, 14));
        } else {
            int end = length - 1;
            number = l2.substring(0, 9);
            optional = field(l2.substring(28, type.equals("TD3") ? 42 : 35));
            names = l1.substring(5);
            errors |= check(number, l2.charAt(9), MrzCheckDigitError.ERR_DOCUMENT_NUMBER);
            errors |= check(l2.substring(13, 19), l2.charAt(19), MrzCheckDigitError.ERR_DATE_OF_BIRTH);
            errors |= check(l2.substring(21, 27), l2.charAt(27), MrzCheckDigitError.ERR_DATE_OF_EXPIRY);
            if (type.equals("TD3") && !(optional.isEmpty() && l2.charAt(42) == '<')) {
                errors |= check(l2.substring(28, 42), l2.charAt(42), MrzCheckDigitError.ERR_OPTIONAL_DATA);
            }
            errors |= check(l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, end), l2.charAt(end),
                    MrzCheckDigitError.ERR_OVERALL);
            put(MrzFields.NATIONALITY, l2.substring(10, 13));
            put(MrzFields.DATE_OF_BIRTH, l2.substring(13, 19));
            put(MrzFields.GENDER, l2.substring(20, 21));
            put(MrzFields.DATE_OF_EXPIRY, l2.substring(21, 27));
        }
        checkDigitErrors = errors == 0 ? MrzCheckDigitError.OK.getValue() : errors;

        int split = names.indexOf("<<");
        put(MrzFields.TYPE, type);
        put(MrzFields.DOCUMENT_CODE, field(l1.substring(0, 2)));
        put(MrzFields.ISSUING_STATE, field(l1.substring(2, 5)));
        put(MrzFields.ISSUING_STATE_LONG, countryName(field(l1.substring(2, 5))));
        put(MrzFields.DOCUMENT_NUMBER, field(number));
        put(MrzFields.NATIONALITY, field(properties.get(MrzFields.NATIONALITY.getValue())));
        put(MrzFields.NATIONALITY_LONG, countryName(properties.get(MrzFields.NATIONALITY.getValue())));
        put(MrzFields.SURNAME, field(split < 0 ? names : names.substring(0, split)));
        put(MrzFields.GIVEN_NAMES, split < 0 ? "" : field(names.substring(split + 2)));
        put(MrzFields.OPTIONAL_DATA, optional.trim());
        put(MrzFields.LINES, Integer.toString(lines.length));
        for (int i = 0; i < lines.length; i++) {
            properties.put("Line" + (i + 1), lines[i]);
        }
        put(MrzFields.CHECK_DIGIT_ERRORS, Integer.toString(checkDigitErrors));
        // This parser is strict: a zone of the wrong shape is refused, never guessed at.
        put(MrzFields.PARSE_FAULT_TOLERANT, "0");

        StringBuilder pretty = new StringBuilder();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            pretty.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        put(MrzFields.PRETTY, pretty.toString());
        put(MrzFields.RAW, raw);
    }

    private void put(MrzFields field, String value) {
        properties.put(field.getValue(), value);
    }

    /** Fillers read as spaces; runs of them become one space. */
    private static String field(String value) {
        return value.replaceAll("<+", " ").trim();
    }

    /**
     * The JDK knows the ISO 3166 codes; a code ICAO adds (D, UTO, ...) has no name there and is
     * answered with the code itself.
     */
    private static String countryName(String code) {
        String name = COUNTRY_NAMES.get(code);
        return name == null ? code : name;
    }

    private static int check(String data, char digit, MrzCheckDigitError error) {
        return checkDigit(data) == value(digit) ? 0 : error.getValue();
    }

    static int checkDigit(String data) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            sum += value(data.charAt(i)) * weights[i % 3];
        }
        return sum % 10;
    }

    private static int value(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        return c >= 'A' && c <= 'Z' ? c - 'A' + 10 : 0;
    }
}
