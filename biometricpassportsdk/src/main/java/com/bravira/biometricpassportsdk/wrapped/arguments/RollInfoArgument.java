package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataRollInfo;

/**
 * Exposes only the return code of a native roll-info callback result.
 * <p>
 * Keeps the native roll struct and exposes only its return code.
 */
public class RollInfoArgument extends EventArgument {

    private final CbDataRollInfo rollInfo;

    public RollInfoArgument(CbDataRollInfo rollInfo) {
        super(CallbackEventDataType.FP_ROLLINFO);
        this.rollInfo = rollInfo;
    }

    /**
     * Returned as a plain int via intValue().
     */
    public int getReturnCode() {
        return rollInfo.returnCode.intValue();
    }
}
