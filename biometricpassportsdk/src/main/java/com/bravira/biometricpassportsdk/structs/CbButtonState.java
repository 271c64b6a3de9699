package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for button states.
 */
public class CbButtonState extends BaseStruct {
    public int id; //!< button id \ref ButtonId
    public int state; //!< button state \ref ButtonState

    public CbButtonState(Pointer pointer) {
        super(pointer);
        // This copies native memory into the fields once. Later native changes are not seen unless
        // read is called again.
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "id",
                "state"
        });
    }
}
