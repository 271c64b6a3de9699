/*
 * Twelve-entry status LED layout: the right hand's fingers from thumb to little, then the left
 * hand's in the same order, followed by Status and Roll. Both constructors pass a byte array and
 * this name table to StatusLeds.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.StatusLedName;

public class StatusLedsLF10 extends StatusLeds {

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
            StatusLedName.Left_Little,
            StatusLedName.Status,
            StatusLedName.Roll
    };

    /**
     * Allocates one zero byte per name, twelve in all, so the buffer length matches the name
     * table.
     */
    public StatusLedsLF10() {
        super(new byte[statusLedNames.length], statusLedNames);
    }

    public StatusLedsLF10(byte[] statusLeds) {
        super(statusLeds, statusLedNames);
    }
}
