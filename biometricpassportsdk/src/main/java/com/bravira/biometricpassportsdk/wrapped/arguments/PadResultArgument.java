/*
 * Wraps a native PAD result callback struct as an event argument. The constructor copies each
 * per-finger native record into a Java PadInfo once, while the other getters read the kept native
 * struct on every call.
 */
package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataPadResult;
import com.bravira.biometricpassportsdk.structs.DataPadInfo;
import com.bravira.biometricpassportsdk.wrapped.PadInfo;
import com.sun.jna.Pointer;

public class PadResultArgument extends EventArgument {

    private final CbDataPadResult padResult;
    private PadInfo[] padInfos;

    public PadResultArgument(CbDataPadResult padResult) {
        super(CallbackEventDataType.FP_PAD_INFO);
        this.padResult = padResult;

        // Sized by fingerCount, so a zero count leaves an empty array and no struct is read.
        padInfos = new PadInfo[padResult.fingerCount];
        int structSize = 0;
        long nativeAddress = Pointer.nativeValue(padResult.padInfo);
        // Walk the native array of DataPadInfo structs; the struct size is known after reading the first one
        for(int i = 0; i < padResult.fingerCount; i++) {
            // For i = 0 structSize is still 0, so the first struct is read at the base address;
            // after that the offset is i times the first struct's size, e.g. i = 2 with size 40
            // reads base + 80.
            DataPadInfo dpi = new DataPadInfo(new Pointer(nativeAddress + structSize * i));
            padInfos[i] = new PadInfo(dpi);
            structSize = dpi.size();
        }
    }

    public int getReturnCode() {
        return padResult.returnCode.intValue();
    }

    public boolean isAttackDetected() {
        // Any nonzero native flag counts as an attack.
        return padResult.attackDetected != 0;
    }

    public int getFingerCount() {
        return padResult.fingerCount;
    };

    public PadInfo[] getPadInfos() {
        return padInfos;
    }

    public String getReturnCodeDescription() {
        return BiometricPassportSdk.getErrorDescription(padResult.returnCode);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(fingerCount: " + padResult.fingerCount + " AttackDetected=" + isAttackDetected() + ")";
    }
}
