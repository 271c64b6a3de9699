/*
 * Turns a fixed-size C char buffer into a String, stopping at the first zero byte within len and
 * decoding UTF-8.
 */
package com.bravira.biometricpassportsdk.utils;

import java.nio.charset.StandardCharsets;

public final class CString {

    private CString() {
    }

    public static String getFixedString(byte[] buffer, int len) {
        // a buffer without terminator is used up to len
        int fixedSize = Math.max(0, len);
        // For {'A','B',0,'C'} with len 4 the result is "AB"; a negative len gives an empty string.
        for (int i = 0; i < len; i++) {
            if (buffer[i] == 0) {
                fixedSize = i;
                break;
            }
        }
        return new String(buffer,0, fixedSize, StandardCharsets.UTF_8);
    }
}
