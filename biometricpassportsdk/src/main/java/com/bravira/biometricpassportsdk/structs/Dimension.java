/*
 * Width and height pair mapped with ALIGN_NONE, so the two ints are packed with no padding; it
 * extends JNA Structure directly.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class Dimension extends Structure {
    public int width;
    public int height;

    public Dimension() {
        super(ALIGN_NONE);
    }

    /**
     * Maps the pointer without calling read, so width and height stay 0 until read is called.
     */
    public Dimension(Pointer pointer) {
        super(pointer, ALIGN_NONE);
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "width",
                "height"
        });
    }

    @Override
    public String toString() {
        // For example width 640 and height 480 print as Dimen(640/480).
        return "Dimen(" + width + "/" + height + ")";
    }
}
