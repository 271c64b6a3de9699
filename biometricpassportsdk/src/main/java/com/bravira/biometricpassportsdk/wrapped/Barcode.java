package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.enums.BarcodeType;
import com.bravira.biometricpassportsdk.structs.BarcodeData;
import com.bravira.biometricpassportsdk.structs.Position;

import java.io.IOException;

/**
 * One barcode found on a document. Its data and image are copied out of native memory when the
 * object is built.
 */
public class Barcode {
    private final BarcodeData barcode;
    private final byte[] data;
    private BitmapInfoHeaderData bih;

    public Barcode(BarcodeData barcode) {
        this.barcode = barcode;
        // A null data pointer gives an empty array, never null; otherwise dataSize bytes are
        // copied, so getData stays valid after the callback.
        data = barcode.data == null ? new byte[0] : barcode.data.getByteArray(0, barcode.dataSize);
        if (null != barcode.bih) {
            // An image that fails the header check is printed and skipped, so
            // getBitmapInfoHeaderData returns null, just as it does without an image.
            try {
                bih = new BitmapInfoHeaderData(barcode.bih, barcode.bihSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public long getReturnCode() {
        return barcode.returnCode.longValue();
    }

    public BarcodeType getType() {
        return BarcodeType.fromInteger(barcode.barcodeType);
    }

    public Position getPositionTL() {
        return barcode.positionTL;
    }

    public Position getPositionTR() {
        return barcode.positionTR;
    }

    public Position getPositionBL() {
        return barcode.positionBL;
    }

    public Position getPositionBR() {
        return barcode.positionBR;
    }

    /**
     * The raw data of the barcode, e.g. the bytes of its text.
     */
    public byte[] getData() {
        return data;
    }

    public BitmapInfoHeaderData getBitmapInfoHeaderData() {
        return bih;
    }
}
