package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for finger liveness results.
 */
public class CbDataLivenessResult extends BaseStruct {
    /**
     * NativeLong follows the platform's C long width, so the offsets of all later fields differ
     * between platforms.
     */
    public NativeLong returnCode; //!< return code
    public double livenessScoreMean; //!< mean liveness score of all fingers
    public double livenessScoreMin; //!< minimum liveness score of all fingers
    public int fingerCount; //!< count of fingers
    /**
     * fingerCount gives how many entries this pointer refers to.
     */
    public Pointer livenessInfo; //!< pointer to \ref DataLivenessInfo, one per finger

    public CbDataLivenessResult(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "livenessScoreMean",
                "livenessScoreMin",
                "fingerCount",
                "livenessInfo"
        });
    }
}
