package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for face results.
 */
public class CbDataFace extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public Position positionTL; //!< coordinates of top-left corner
    public Position positionTR; //!< coordinates of top-right corner
    public Position positionBL; //!< coordinates of bottom-left corner
    public Position positionBR; //!< coordinates of bottom-right corner
    /**
     * Image header pointer; bihSize gives the byte count to read from it.
     */
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    public int bihSize; //!< size of BIH

    /**
     * Creates a new CbDataFace from the given pointer
     */
    public CbDataFace(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "positionTL",
                "positionTR",
                "positionBL",
                "positionBR",
                "bih",
                "bihSize"
        });
    }
}
