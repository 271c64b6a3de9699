package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * ALIGN_NONE packs the fields with no padding; every subclass layout relies on this.
 */
abstract class BaseStruct extends Structure {
    static final int DBP_STRLEN_SERIAL = 32;
    static final int DBP_STRLEN_NAME = 32;
    static final int DBP_STRLEN_DESCRIPTION = 256;
    static final int DBP_STRLEN_ID = 40;

    BaseStruct() {
        super(ALIGN_NONE);
    }

    BaseStruct(Pointer pointer) {
        super(pointer, ALIGN_NONE);
    }

    protected abstract List getFieldOrder();

    /**
     * Helper to create a string out of a char[] given as bytes
     *
     * @param bytes byte representation of the char[]
     * @return new trimmed string made from the given byte[] using the structure's string encoding
     */
    public String byteAsString(byte[] bytes) {
        // trim also removes the NUL padding left after the text in fixed-size char buffers.
        try {
            return new String(bytes, getStringEncoding()).trim();
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if the set encoding is not supported.
            return new String(bytes).trim();
        }
    }
}
