/*
 * Maps a native struct of four version ints, read at once when built from a pointer. The field
 * order must match the native layout: major, minor, revision, build.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Version of a plugin.
 */
public class Version extends BaseStruct {
    public int major; //!< major version
    public int minor; //!< minor version
    public int revision; //!< revision
    public int build; //!< build number

    public Version() {
    }

    public Version(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "major",
                "minor",
                "revision",
                "build"
        });
    }

    /**
     * Joins the four numbers with dots, e.g. major 2, minor 0, revision 3, build 118 give
     * 2.0.3.118.
     */
    @Override
    public String toString() {
        return major + "." + minor + "." + revision + "." + build;
    }
}
