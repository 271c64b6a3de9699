package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.DiagnosticInfo;
import com.bravira.biometricpassportsdk.structs.CbDataDiagnosticInfo;

/**
 * The codes are copied into Java when the object is built, so the native buffer is not needed
 * afterwards.
 */
public class DiagnosticInfoArgument extends EventArgument {

    private DiagnosticInfo [] infos;

    /**
     * Further details can be found in the API documentation of {@link DiagnosticInfo}.
     * @param di the native diagnostic info
     */
    public DiagnosticInfoArgument(CbDataDiagnosticInfo di) {
        super(CallbackEventDataType.DIAG_INFO);

        infos = new DiagnosticInfo[di.diagInfoCount];
        for( int i =0 ; i< di.diagInfoCount; i++) {
            // The codes are read as 4-byte ints packed one after another, so code i is at byte
            // offset 4*i, for example byte 8 for i = 2.
            infos[i] = DiagnosticInfo.fromInteger(di.diagnosticInfo.getInt(4*i));
        }
    }

    /**
     * Returns all reported {@link DiagnosticInfo}.
     * @return an array of {@link DiagnosticInfo}.
     */
    public DiagnosticInfo [] getInfos() { return infos; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append("( ");
        for (DiagnosticInfo info : infos) {
            sb.append(info.toString()).append(" ");
        }
        sb.append(")");

        return sb.toString();
    }
}
