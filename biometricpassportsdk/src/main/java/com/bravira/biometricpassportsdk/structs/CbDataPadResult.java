/*
 * Maps a native PAD result struct onto JNA fields, which are read from the given address as soon
 * as the object is built; field order and the packed alignment must match the native layout.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class CbDataPadResult extends BaseStruct {

    public NativeLong returnCode;
    public int attackDetected;
    public int fingerCount;
    public Pointer padInfo;

    public CbDataPadResult(Pointer memory) {
        super(memory);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList("returnCode","attackDetected","fingerCount", "padInfo");
    }

    /**
     * padInfo is left out because it is only a raw native pointer.
     */
    @Override
    public String toString() {
        return "returnCode: " + returnCode + " attackDetected: " + attackDetected + " fingerCount: " + fingerCount;
    }
}
