package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * PAD (presentation attack detection) result of one finger.
 */
public class DataPadInfo extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public int index; //!< index of finger in finger list
    public double padScore; //!< PAD score of the finger
    public int attackDetected; //!< nonzero when an attack was detected

    public DataPadInfo(Pointer pointer) {
        super(pointer);
        read();
    }

    /**
     * JNA lays out the fields in the order of this list, so it has to match the native member
     * order exactly.
     */
    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "index",
                "padScore",
                "attackDetected"
        });
    }
}
