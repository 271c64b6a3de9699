package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataLivenessResult;
import com.bravira.biometricpassportsdk.structs.DataLivenessInfo;
import com.bravira.biometricpassportsdk.wrapped.LivenessInfo;
import com.sun.jna.Pointer;

/**
 * Wraps a native liveness callback result and copies its per-finger entries into one LivenessInfo
 * per finger, in native array order.
 * <p>
 * The liveness infos are copied into wrappers when the object is built, while the scores are read
 * from the native struct on each call.
 */
public class LivenessResultArgument extends EventArgument {

    private final CbDataLivenessResult livenessResult;
    private LivenessInfo [] livenessInfos;
    
    public LivenessResultArgument(CbDataLivenessResult livenessResult) {
        super(CallbackEventDataType.FP_LIVEINFO);
        this.livenessResult = livenessResult;
        // A count of 0 gives an empty array, and then the pointer is never read.
        livenessInfos = new LivenessInfo[livenessResult.fingerCount];

        // The native structs lie back to back; their size is taken from the first one read.
        // The stride comes from the first struct read, so entry 0 sits at the base address and
        // entry i at base plus i times that size.
        int structSize = 0;

        long nativeAddress = Pointer.nativeValue(livenessResult.livenessInfo);

        for ( int i = 0; i< livenessResult.fingerCount; i++) {
            // On the first pass structSize is still zero, so entry 0 is read at the base address;
            // later entries sit at i times the size, e.g. 3 * 40 = 120 bytes for a 40-byte struct.
            DataLivenessInfo dli = new DataLivenessInfo(new Pointer(nativeAddress + structSize * i));
            livenessInfos[i] = new LivenessInfo(dli);
            // The size is taken only after a struct is built, which is why it lags one step behind
            // the offset.
            structSize = dli.size();
        }
    }

    public int getReturnCode() {
        return livenessResult.returnCode.intValue();
    }

    /**
     * Returns the mean liveness score.
     */
    public double getLivenessScoreMean() {
        return livenessResult.livenessScoreMean;
    }

    /**
     * Returns the minimum liveness score.
     */
    public double getLivenessScoreMin() {
        return livenessResult.livenessScoreMin;
    }

    public LivenessInfo [] getLivenessInfos() { return livenessInfos;}

    public String getReturnCodeDescription() {
        return BiometricPassportSdk.getErrorDescription(livenessResult.returnCode);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+"(with "+livenessInfos.length+" args, mean="+getLivenessScoreMean()+")";
    }
}
