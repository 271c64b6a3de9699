package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.structs.DataPadInfo;

/**
 * A read-only view over one native PAD result; every value is read from the struct on each call.
 */
public class PadInfo {
    private final DataPadInfo padInfo;

    public PadInfo(DataPadInfo pi) {
        padInfo = pi;
    }

    /**
     * Get return code of the operation.
     * @return the return code of this operation.
     */
    public long getReturnCode() {
        // Widened to long because the native field is a NativeLong.
        return padInfo.returnCode.longValue();
    }


    /**
     * Get the index of this PAD analysis
     * @return  index
     */
    public int getIndex() {
        return padInfo.index;
    }

    /**
     * Get the padScore
     */
    public double getPadScore() {
        return padInfo.padScore;
    }

    /**
     * Get whether an attack was detected
     */
    public boolean isAttackDetected() {
        // Any nonzero native value counts as an attack.
        return padInfo.attackDetected != 0;
    }
}
