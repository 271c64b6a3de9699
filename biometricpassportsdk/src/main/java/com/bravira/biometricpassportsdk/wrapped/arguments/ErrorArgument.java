package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataError;

/**
 * Reads the code and the message straight from the native struct on each call.
 */
public class ErrorArgument extends EventArgument {

    private final CbDataError error;

    /**
     * Wraps an error that occurs during a callback based operation.
     * @param error the native error data
     */
    public ErrorArgument(CbDataError error) {
        super(CallbackEventDataType.ERROR);
        this.error = error;
    }

    /**
     * Returns the return code of this event.
     * @return the errorCode
     */
    public int getReturnCode() {
        return error.returnCode.intValue();
    }

    /**
     * Returns the detailed error message as String.
     */
    public String getMessage() { return error.message; }

    @Override
    public String toString() {
        // The message may be null here, and then it is printed as "null".
        return getClass().getSimpleName() + "("+getReturnCode()+" : "+ getMessage() + ")";
    }
}
