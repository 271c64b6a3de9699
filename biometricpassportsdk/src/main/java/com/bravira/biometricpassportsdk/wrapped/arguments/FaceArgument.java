/*
 * Wraps a native face-detection callback result. The return code and the four corner positions are
 * read from the struct on each call, while the optional bitmap header is parsed once in the
 * constructor.
 */
package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataFace;
import com.bravira.biometricpassportsdk.structs.Position;
import com.bravira.biometricpassportsdk.wrapped.BitmapInfoHeaderData;

import java.io.IOException;

public class FaceArgument extends EventArgument {

    private final CbDataFace face;
    private BitmapInfoHeaderData bih;

    /**
     * This callback event is raised after a face detection on a document.
     * @param face the details of this face detection.
     */
    public FaceArgument(CbDataFace face) {
        super(CallbackEventDataType.DOC_FACE);
        this.face = face;
        // A null native header leaves bih null; an IOException while parsing is printed and also
        // leaves it null, so getBitmapInfoHeaderData can return null.
        if ( null != face.bih) {
            try {
                bih = new BitmapInfoHeaderData(face.bih, face.bihSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getReturnCode() {
        return face.returnCode.intValue();
    }

    /**
     * The Position objects returned are the struct's own fields, not copies.
     */
    public Position getPositionTL() {
        return face.positionTL;
    }

    public Position getPositionBL() {
        return face.positionBL;
    }

    public Position getPositionBR() {
        return face.positionBR;
    }

    public Position getPositionTR() {
        return face.positionTR;
    }

    public BitmapInfoHeaderData getBitmapInfoHeaderData() {
        return bih;
    }

}
