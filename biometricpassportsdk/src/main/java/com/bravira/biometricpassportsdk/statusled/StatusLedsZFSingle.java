/*
 * Single-LED status layout holding only the Status LED; the default constructor starts from one
 * zero byte.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.StatusLedName;

public class StatusLedsZFSingle extends StatusLeds {

    public StatusLedsZFSingle() {
        super(new byte[1], new StatusLedName[] {StatusLedName.Status});
    }

    public StatusLedsZFSingle(byte[] statusLeds) {
        super(statusLeds, new StatusLedName[] {StatusLedName.Status});
    }
}
