/*
 * Parses MRZ text in the three layouts with Mrz, on the SDK that setUp initializes through
 * StandInLibrary, with no scanners connected. The tests check decoded fields, two-digit dates,
 * check-digit error lists, and refusals of text with the wrong shape. Each Mrz is used in
 * try-with-resources so its handle is released. The refusal test also checks that a failed
 * constructor leaves no handle open and starts no further initialize.
 */
package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.enums.MrzFields;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * MRZ parsing through the stand-in (ICAO Doc 9303 specimens).
 */
public class MrzTest {

    /**
     * Lines are separated by newlines. TD3 has two lines of 44 characters, TD2 two of 36, and TD1
     * three of 30, and getType is expected to name the layout from that shape.
     */
    static final String TD3 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";
    static final String TD2 = "I<SWEERIKSSON<<ANNA<MARIA<<<<<<<<<<<\n"
            + "D231458907SWE7408122F1204159<<<<<<<6";
    static final String TD1 = "I<UTOD231458907<<<<<<<<<<<<<<<\n"
            + "7408122F1204159UTO<<<<<<<<<<<6\n"
            + "ERIKSSON<<ANNA<MARIA<<<<<<<<<<";

    private StandInLibrary scanners;
    private BiometricPassportSdk sdk;

    @Before
    public void setUp() throws Exception {
        // Mrz needs only the initialized SDK, so no scanner is connected here.
        scanners = StandInLibrary.install();
        sdk = new BiometricPassportSdk();
    }

    @After
    public void tearDown() throws Exception {
        sdk.close();
    }

    @Test
    public void parsesPassport() throws Exception {
        try (Mrz mrz = new Mrz(TD3)) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            assertEquals("TD3", mrz.getType());
            assertEquals(2, mrz.getLineCount());
            assertEquals("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", mrz.getLine(0));
            assertEquals("L898902C36UTO7408122F1204159ZE184226B<<<<<10", mrz.getLine(1));
            assertEquals("P", mrz.getDocumentCode());
            assertEquals("L898902C3", mrz.getDocumentNumber());
            assertEquals("UTO", mrz.getIssuingState());
            // The issuing state code has no longer name here, so the long form equals the code. In
            // parsesIdCardFormats the TD2 code SWE does expand to "Sweden".
            assertEquals("UTO", mrz.getIssuingStateLong());
            assertEquals("ERIKSSON", mrz.getSurname());
            // The double filler separates surname from given names, and the single filler between
            // given names becomes a space.
            assertEquals("ANNA MARIA", mrz.getGivenNames());
            assertEquals("UTO", mrz.getNationality());
            assertEquals("UTO", mrz.getNationalityLong());
            assertEquals("740812", mrz.getDateOfBirthString());
            assertEquals("1974-08-12", day.format(mrz.getDateOfBirth()));
            assertEquals("120415", mrz.getDateOfExpiryString());
            assertEquals("2012-04-15", day.format(mrz.getDateOfExpiry()));
            assertEquals("F", mrz.getGender());
            assertEquals("ZE184226B", mrz.getOptionalData());
            // getCheckDigitErrors returns the raw value, OK when nothing failed, and the list then
            // holds OK alone.
            assertEquals(MrzCheckDigitError.OK.getValue(), mrz.getCheckDigitErrors());
            assertFalse(mrz.isCheckDigitError());
            assertEquals(Collections.singletonList(MrzCheckDigitError.OK), mrz.getCheckDigitErrorsList());
            assertEquals(TD3, mrz.getMrz());
            assertTrue(mrz.getPrettyMrz().contains("\nSurName: ERIKSSON\nGivenNames: ANNA MARIA\n"));
            // The fault-tolerance setting is read back as the string "0".
            assertEquals("0", mrz.getMrzField(MrzFields.PARSE_FAULT_TOLERANT));
        }
    }

    @Test
    public void datesOfBirthLieInThePast() throws Exception {
        // Born in 1940, more than 80 years ago: "40" is not read as 2040.
        try (Mrz mrz = new Mrz(TD3.replace("7408122F1204159ZE184226B<<<<<10", "4008129F1204159ZE184226B<<<<<18"))) {
            // The replacement changes the birth date's check digit and the final overall digit
            // together, so no check fails and only the year handling is tested.
            assertFalse(mrz.isCheckDigitError());
            assertEquals("1940-08-12", new SimpleDateFormat("yyyy-MM-dd").format(mrz.getDateOfBirth()));
        }
    }

    @Test
    public void parsesIdCardFormats() throws Exception {
        try (Mrz mrz = new Mrz(TD1)) {
            assertEquals("TD1", mrz.getType());
            assertEquals(3, mrz.getLineCount());
            assertEquals("D23145890", mrz.getDocumentNumber());
            assertEquals("ERIKSSON", mrz.getSurname());
            assertEquals("ANNA MARIA", mrz.getGivenNames());
            assertEquals("120415", mrz.getDateOfExpiryString());
            assertEquals("ERIKSSON<<ANNA<MARIA<<<<<<<<<<", mrz.getLine(2));
            assertFalse(mrz.isCheckDigitError());
        }
        try (Mrz mrz = new Mrz()) {
            // setMrz on an empty Mrz parses the same way the constructor does.
            mrz.setMrz(TD2);
            assertEquals("TD2", mrz.getType());
            assertEquals("I", mrz.getDocumentCode());
            assertEquals("Sweden", mrz.getIssuingStateLong());
            assertEquals("SWE", mrz.getNationality());
            assertEquals("740812", mrz.getDateOfBirthString());
            assertFalse(mrz.isCheckDigitError());
        }
    }

    @Test
    public void reportsWrongCheckDigit() throws Exception {
        // The document number's check digit is 6, not 5; the overall check fails with it.
        try (Mrz mrz = new Mrz(TD3.replace("L898902C36", "L898902C35"))) {
            assertTrue(mrz.isCheckDigitError());
            assertEquals(Arrays.asList(MrzCheckDigitError.ERR_DOCUMENT_NUMBER, MrzCheckDigitError.ERR_OVERALL),
                    mrz.getCheckDigitErrorsList());
        }
        // Changing the expiry date's check digit from 9 to 8 reports the expiry error and, as with
        // the document number, the overall error after it.
        try (Mrz mrz = new Mrz(TD3.replace("1204159", "1204158"))) {
            assertEquals(Arrays.asList(MrzCheckDigitError.ERR_DATE_OF_EXPIRY, MrzCheckDigitError.ERR_OVERALL),
                    mrz.getCheckDigitErrorsList());
        }
    }

    @Test
    public void refusesTextOfTheWrongShapeAndReleasesTheHandle() {
        // The texts are the specimen missing its first character, the specimen in lowercase, and a
        // short fragment. Each must fail with INVALID_MRZ and the library's message.
        for (String text : new String[] {TD3.substring(1), TD3.toLowerCase(), "P<UTO"}) {
            try {
                new Mrz(text);
                fail("parsed " + text);
            } catch (BiometricPassportException e) {
                assertEquals(StandInLibrary.INVALID_MRZ, e.getErrorCode());
                assertEquals("invalid MRZ", e.getMessage());
            }
        }
        // No handle stays open after the failed constructors. The initialize count is still the
        // single one from setUp.
        assertEquals(0, scanners.getOpenHandleCount());
        assertEquals(1, scanners.getInitializeCount());
    }

    @Test
    public void linesOutOfRangeFail() throws Exception {
        try (Mrz mrz = new Mrz(TD3)) {
            try {
                // Index 2 is inside the accepted range 0 to 2, so the request goes to the library,
                // which refuses it for a two-line TD3.
                mrz.getLine(2);
                fail("a TD3 has no third line");
            } catch (BiometricPassportException e) {
                assertEquals("property not available", e.getMessage());
            }
            try {
                // Index 3 is outside 0 to 2, so it is refused with IllegalArgumentException and a
                // message of its own, not a BiometricPassportException.
                mrz.getLine(3);
                fail("read line 4");
            } catch (IllegalArgumentException e) {
                assertEquals("Line number must be between 0 and 2", e.getMessage());
            }
        }
    }
}
