/*
 * Wraps an internal-data callback: the constructor copies size bytes from the native data pointer
 * into a Java array once, so getInternalData returns that copy, while the return code is read from
 * the struct on each call.
 */
package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbData;

public class InternalArgument extends EventArgument {

    private final CbData internal;
    private byte [] data;

    public InternalArgument(CbData cbData) {
        super(CallbackEventDataType.INTERNAL_DATA);
        this.internal = cbData;
        data = cbData.data.getByteArray(0, cbData.size.intValue());
    }


    public int getReturnCode() {
        return internal.returnCode.intValue();
    }

    public byte[] getInternalData(){ return data;}


}
