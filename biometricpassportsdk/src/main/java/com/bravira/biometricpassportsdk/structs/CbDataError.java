package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for errors.
 */
public class CbDataError extends BaseStruct {
    public NativeLong returnCode; //!< return code
    /**
     * The native char pointer is read as a string when read() runs, so the text is copied while
     * the pointer is still valid.
     */
    public String message; //!< error message

    /**
     * Creates a new CbDataError from the given pointer
     */
    public CbDataError(Pointer dataErrorPointer) {
        super(dataErrorPointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "message"
        });
    }

    @Override
    public String toString() {
        // Example output: CbDataError(text(code)).
        return String.format("%1$s(%2$s)", getClass().getSimpleName(), message + "(" + returnCode + ")");
    }
}
