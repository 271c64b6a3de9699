package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.ImageDataSource;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for image data.
 */
public class CbDataImage extends BaseStruct {
    public int source; //!< source image data \ref ImageDataSource
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    /**
     * The field name must match its entry in getFieldOrder exactly, including case.
     */
    public int BIHSize; //!< size of BIH

    /**
     * Creates a new CbDataImage from the given pointer.
     */
    public CbDataImage(Pointer pointer) {
        // Decodes the native fields straight away.
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "source",
                "bih",
                "BIHSize"
        });
    }

    @Override
    public String toString() {
        return "ImageDataSource: " + ImageDataSource.fromInteger(source) + " BIHSize: " + BIHSize;
    }
}
