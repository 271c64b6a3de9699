/*
 * Maps a native callback struct that holds only a return code. The pointer constructor reads
 * native memory at once, so returnCode is filled when construction ends.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for finger roll infos.
 */
public class CbDataRollInfo extends BaseStruct {
    public NativeLong returnCode; //!< return code

    public CbDataRollInfo(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode"
        });
    }
}
