package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for MRZ results.
 */
public class CbDataMrz extends BaseStruct {
    public NativeLong returnCode; //!< return code
    /**
     * A count of check digit failures; zero means none failed.
     */
    public int checkDigitError; //!< amount of check digit errors
    public Position positionTL; //!< coordinates of top-left corner
    public Position positionTR; //!< coordinates of top-right corner
    public Position positionBL; //!< coordinates of bottom-left corner
    public Position positionBR; //!< coordinates of bottom-right corner
    /**
     * Read from the native char pointer during read(), so the string stays usable after the native
     * memory changes.
     */
    public String mrz; //!< pointer to mrz data (string)
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    public int bihSize; //!< size of BIH

    /**
     * Creates a new CbDataMrz from the given pointer
     */
    public CbDataMrz(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "checkDigitError",
                "positionTL",
                "positionTR",
                "positionBL",
                "positionBR",
                "mrz",
                "bih",
                "bihSize"
        });
    }
}
