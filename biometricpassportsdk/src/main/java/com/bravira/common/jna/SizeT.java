package com.bravira.common.jna;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;

/**
 * The native size_t: as wide as the platform's size_t and unsigned.
 */
public class SizeT extends IntegerType {

    public SizeT() {
        this(0);
    }

    public SizeT(long value) {
        // The true flag makes the value unsigned; the width is Native.SIZE_T_SIZE bytes.
        super(Native.SIZE_T_SIZE, value, true);
    }
}
