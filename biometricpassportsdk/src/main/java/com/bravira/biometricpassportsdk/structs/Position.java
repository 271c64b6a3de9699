/*
 * Maps a native pair of int coordinates. The no-argument constructor builds an empty one, and the
 * pointer constructor reads x and y from existing memory at once.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Coordinates of a point in an image.
 */
public class Position extends BaseStruct {
    public int x; //!< x coordinate
    public int y; //!< y coordinate

    public Position() {
    }

    public Position(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "x",
                "y"
        });
    }

    /**
     * Prints as (x/y), e.g. x 12 and y 40 give (12/40).
     */
    @Override
    public String toString() {
        return "(" + x + "/" + y + ")";
    }
}
