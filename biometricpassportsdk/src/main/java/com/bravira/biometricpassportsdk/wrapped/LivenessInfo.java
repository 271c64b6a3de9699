package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.structs.DataLivenessInfo;

/**
 * A read-only view over one native liveness result.
 */
public class LivenessInfo {
    private final DataLivenessInfo livenessInfo;

    public LivenessInfo(DataLivenessInfo li) {
        livenessInfo = li;
    }

    public long getReturnCode() {
        // Read from the wrapped struct on each call; that struct was read once when it was built.
        return livenessInfo.returnCode.longValue();
    }

    /**
     * Get the index of the finger in the finger list
     */
    public int getIndex() {
        return livenessInfo.index;
    }

    public double getLivenessScore() {
        return livenessInfo.livenessScore;
    }
}
