package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Liveness result of one finger.
 */
public class DataLivenessInfo extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public int index; //!< index of finger in finger list
    public double livenessScore; //!< liveness score of the finger

    /**
     * The native struct is read at once, so the fields hold its values as soon as the constructor
     * returns.
     */
    public DataLivenessInfo(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "index",
                "livenessScore"
        });
    }
}
