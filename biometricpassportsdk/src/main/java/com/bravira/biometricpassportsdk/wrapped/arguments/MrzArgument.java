package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.structs.CbDataMrz;
import com.bravira.biometricpassportsdk.structs.Position;
import com.bravira.biometricpassportsdk.wrapped.BitmapInfoHeaderData;

/**
 * Wraps a native MRZ callback result; the bitmap header is optional.
 * <p>
 * The bitmap header is optional: a null native pointer, or any failure while parsing it, leaves
 * bih null.
 */
public class MrzArgument extends EventArgument {

    private final CbDataMrz mrz;
    private BitmapInfoHeaderData bih;

    /**
     * This callback object is raised after an MRZ-analysis from an image or a document.
     * @param mrz the details of this mrz.
     */
    public MrzArgument(CbDataMrz mrz) {
        super(CallbackEventDataType.DOC_MRZ);
        this.mrz = mrz;
        // The header is only wrapped when the native pointer is set; otherwise
        // getBitmapInfoHeaderData returns null.
        if ( null != mrz.bih) {
            try {
                bih = new BitmapInfoHeaderData(mrz.bih, mrz.bihSize);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public int getReturnCode() {
        return mrz.returnCode.intValue();
    }

    /**
     * The native code is decoded again on every call.
     */
    public MrzCheckDigitError getCheckDigitError() {
        return MrzCheckDigitError.fromInteger(mrz.checkDigitError);
    }

    public Position getPositionTopLeft() {
        return mrz.positionTL;
    }

    public Position getPositionTopRight() {
        return mrz.positionTR;
    }

    public Position getPositionBottomLeft() {
        return mrz.positionBL;
    }

    public Position getPositionBottomRight() {
        return mrz.positionBR;
    }

    public String getMrz() {
        return mrz.mrz;
    }

    public BitmapInfoHeaderData getBitmapInfoHeaderData() {
        return bih;
    }

}
