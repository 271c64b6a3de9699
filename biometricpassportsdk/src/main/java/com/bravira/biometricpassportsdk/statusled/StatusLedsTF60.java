/*
 * Fixed twelve-LED layout: index 0 is Status, indices 1 to 10 are the fingers from left little to
 * right little, and index 11 is Roll.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.StatusLedName;

public class StatusLedsTF60 extends StatusLeds {

    private static final StatusLedName [] statusLedNames = new StatusLedName[]{
            StatusLedName.Status,
            StatusLedName.Left_Little,
            StatusLedName.Left_Ring,
            StatusLedName.Left_Middle,
            StatusLedName.Left_Index,
            StatusLedName.Left_Thumb,
            StatusLedName.Right_Thumb,
            StatusLedName.Right_Index,
            StatusLedName.Right_Middle,
            StatusLedName.Right_Ring,
            StatusLedName.Right_Little,
            StatusLedName.Roll,
    };

    /**
     * Starts with an all-zero array, the same state clear() leaves.
     */
    public StatusLedsTF60() {
        super(new byte[statusLedNames.length], statusLedNames );
    }

    /**
     * The base constructor rejects an array whose length is not 12; Right_Thumb, for example,
     * resolves to index 6 here.
     */
    public StatusLedsTF60(byte[] statusLeds) {
        super(statusLeds, statusLedNames);
    }

}
