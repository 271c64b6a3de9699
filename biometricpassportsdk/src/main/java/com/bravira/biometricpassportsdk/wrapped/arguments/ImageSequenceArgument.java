package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataImage;
import com.bravira.biometricpassportsdk.structs.CbDataImageSequence;

import java.io.IOException;

/**
 * An image of a sequence, e.g. a preview during a capture, with its number in the sequence.
 */
public class ImageSequenceArgument extends ImageArgument {

    private final int sequenceNumber;

    public ImageSequenceArgument(CbDataImageSequence sequence) throws IOException {
        // The sequence struct starts with the fields of CbDataImage.
        super(CallbackEventDataType.IMG_SEQUENCE, new CbDataImage(sequence.getPointer()));
        // The number is copied into a final field once; later changes in native memory do not
        // reach it.
        sequenceNumber = sequence.sequenceNumber;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }
}
