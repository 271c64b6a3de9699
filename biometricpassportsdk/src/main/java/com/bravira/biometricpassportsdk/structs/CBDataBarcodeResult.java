package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for barcode results.
 *
 * @ingroup DBP_TYPES_BARCODES
 */
public class CBDataBarcodeResult extends BaseStruct {

    public NativeLong returnCode; //!< return code
    public int source; //!< source image data (see \ref ImageDataSource)
    public int barcodeCount; //!< amount of barcodes
    /**
     * Points to barcodeCount contiguous BarcodeData records, each BarcodeData.SIZE bytes apart.
     */
    public Pointer barcodes; //!< pointer to barcode data (\ref BarcodeData)

    /**
     * Creates a new CBDataBarcodeResult from the given pointer
     */
    public CBDataBarcodeResult(Pointer dataBarcodeResultPointer) {
        // The fields are read immediately, so the pointer must be valid when this constructor is
        // called.
        super(dataBarcodeResultPointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "source",
                "barcodeCount",
                "barcodes"
        });
    }
}
