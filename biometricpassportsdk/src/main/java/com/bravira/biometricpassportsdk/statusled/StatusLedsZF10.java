/*
 * Ten-entry status LED layout with one LED per finger, right thumb through right little and then
 * left thumb through left little, with no Status or Roll entries.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.StatusLedName;

public class StatusLedsZF10 extends StatusLeds {

    private static final StatusLedName[] statusLedNames = new StatusLedName[]{
            StatusLedName.Right_Thumb,
            StatusLedName.Right_Index,
            StatusLedName.Right_Middle,
            StatusLedName.Right_Ring,
            StatusLedName.Right_Little,
            StatusLedName.Left_Thumb,
            StatusLedName.Left_Index,
            StatusLedName.Left_Middle,
            StatusLedName.Left_Ring,
            StatusLedName.Left_Little
    };

    /**
     * Starts from ten zero bytes, one for each finger name.
     */
    public StatusLedsZF10() {
        super(new byte[statusLedNames.length], statusLedNames);
    }

    public StatusLedsZF10(byte[] statusLeds) {
        super(statusLeds, statusLedNames);
    }
}
