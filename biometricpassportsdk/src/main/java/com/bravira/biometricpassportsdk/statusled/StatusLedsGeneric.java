/*
 * Gives a device with no fixed layout a plain numbered LED layout sized to the byte array it
 * reports; the names are the first N entries of the Led1 to Led12 table, so a 5-byte array is
 * named Led1 through Led5.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.StatusLedName;

import java.util.Arrays;

public class StatusLedsGeneric extends StatusLeds {

    private static final StatusLedName [] statusLedNames = new StatusLedName[]{
            StatusLedName.Led1,
            StatusLedName.Led2,
            StatusLedName.Led3,
            StatusLedName.Led4,
            StatusLedName.Led5,
            StatusLedName.Led6,
            StatusLedName.Led7,
            StatusLedName.Led8,
            StatusLedName.Led9,
            StatusLedName.Led10,
            StatusLedName.Led11,
            StatusLedName.Led12
    };

    StatusLedsGeneric(byte[] statusLeds) {
        super(statusLeds, getNames(statusLeds.length));
    }

    /**
     * Arrays.copyOf keeps the first size names in table order, so index i is named Led(i+1).
     */
    private static StatusLedName [] getNames(int size) {
        return Arrays.copyOf(statusLedNames,size);
    }
}
