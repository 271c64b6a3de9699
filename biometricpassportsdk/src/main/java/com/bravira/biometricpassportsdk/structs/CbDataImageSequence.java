package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for an image of a sequence; it starts as \ref CbDataImage does.
 */
public class CbDataImageSequence extends BaseStruct {
    public int source; //!< source image data \ref ImageDataSource
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    /**
     * This gives how many bytes bih points to. The header behind bih is not copied into Java
     * memory.
     */
    public int BIHSize; //!< size of BIH
    public int sequenceNumber; //!< number of the image in its sequence

    public CbDataImageSequence(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "source",
                "bih",
                "BIHSize",
                "sequenceNumber"
        });
    }
}
