package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for diagnostic infos.
 */
public class CbDataDiagnosticInfo extends BaseStruct {
    public int diagInfoCount; //!< amount of diagnostic infos
    /**
     * Only the pointer is read here. The diagInfoCount ints behind it stay in native memory and
     * must be read separately.
     */
    public Pointer diagnosticInfo; //!< array of diagnostic info codes (int, see \ref DiagnosticInfo)

    public CbDataDiagnosticInfo(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "diagInfoCount",
                "diagnosticInfo"
        });
    }
}
