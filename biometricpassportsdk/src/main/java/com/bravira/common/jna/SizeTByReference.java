package com.bravira.common.jna;

import com.sun.jna.Native;
import com.sun.jna.ptr.ByReference;

/**
 * A size_t passed by reference, e.g. a buffer size the native side reads and rewrites.
 */
public class SizeTByReference extends ByReference {

    public SizeTByReference() {
        this(new SizeT());
    }

    public SizeTByReference(SizeT value) {
        // Allocates exactly one size_t of native memory, which setValue and getValue use at offset
        // 0.
        super(Native.SIZE_T_SIZE);
        setValue(value);
    }

    public void setValue(SizeT value) {
        // The write width must match the allocation: 8 bytes as a long, otherwise 4 as an int.
        if (Native.SIZE_T_SIZE == 8) {
            getPointer().setLong(0, value.longValue());
        } else {
            getPointer().setInt(0, value.intValue());
        }
    }

    public SizeT getValue() {
        return new SizeT(Native.SIZE_T_SIZE == 8 ? getPointer().getLong(0) : getPointer().getInt(0));
    }
}
