package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.ImageDataSource;
import com.bravira.biometricpassportsdk.structs.BarcodeData;
import com.bravira.biometricpassportsdk.structs.CBDataBarcodeResult;
import com.bravira.biometricpassportsdk.wrapped.Barcode;
import com.sun.jna.Pointer;

public class BarcodeArgument extends EventArgument {

    private final CBDataBarcodeResult barcodeResult;
    private Barcode[] barcodes;

    /**
     * This callback event is raised after a Barcode analysis of an image.
     * The barcodes are only read if {@link BarcodeArgument#getReturnCode()} returns 0.
     * @param barcodeResult the native barcode result
     */
    public BarcodeArgument(CBDataBarcodeResult barcodeResult) {
        super(CallbackEventDataType.DOC_BARCODE);
        this.barcodeResult = barcodeResult;
        // With a nonzero return code nothing is read from native memory and barcodes stays null.
        if ( getReturnCode() == 0) {
            int bcc = barcodeResult.barcodeCount;
            barcodes = new Barcode[bcc];

            // The entries are read as a packed array: entry i starts at the base address plus i
            // times BarcodeData.SIZE, for example 2 times SIZE for i = 2.
            long nativeAddress = Pointer.nativeValue(barcodeResult.barcodes);

            for ( int i = 0; i< bcc; i++) {
                // The product is taken in int arithmetic before it is widened to long.
                barcodes[i] = new Barcode(new BarcodeData(new Pointer(nativeAddress + BarcodeData.SIZE * i)));
            }
        }
    }

    /**
     * Returns the return code of this event.
     * @return the return code, 0 on success.
     */
    public int getReturnCode() {
        return barcodeResult.returnCode.intValue();
    }

    /**
     * Returns the {@link ImageDataSource} of this result.
     */
    public ImageDataSource getSource() {
        return ImageDataSource.fromInteger(barcodeResult.source);
    }

    /**
     * Returns the barcodes of this result.
     * @return the barcodes, or <i>null</i> if the return code is not 0.
     */
    public Barcode[] getBarcodes() {
        return barcodes;
    }
}
