package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Field order and types must match the native layout byte for byte, since no alignment padding is
 * added.
 */
public class BarcodeData extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public int barcodeType; //!< barcode type in \ref BarcodeType
    public Position positionTL; //!< coordinates of top-left corner
    public Position positionTR; //!< coordinates of top-right corner
    public Position positionBL; //!< coordinates of bottom-left corner
    public Position positionBR; //!< coordinates of bottom-right corner
    public int dataSize; //!< data size
    public Pointer data; //!< data (raw data, raw string data)
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    public int bihSize; //!< size of BIH (Bitmap Info Header)


    /**
     * Byte size of one packed entry, used to step through a native array of these records.
     */
    public static final int SIZE = new BarcodeData().size();


    public BarcodeData() {
    }

    /**
     * Reads the native memory at once, so the fields are valid only while that memory is still
     * live.
     */
    public BarcodeData(Pointer data) {
        super(data);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "returnCode",
                "barcodeType",
                "positionTL",
                "positionTR",
                "positionBL",
                "positionBR",
                "dataSize",
                "data",
                "bih",
                "bihSize"
        });
    }
}
