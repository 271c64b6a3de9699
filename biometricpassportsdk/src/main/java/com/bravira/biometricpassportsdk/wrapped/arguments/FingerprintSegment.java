/*
 * Wraps one native segment struct. The segment image is copied out of native memory once, at
 * construction. Index, NIST position and the four corners are read from the struct on each call,
 * with the position decoded into NistFingerPosition.
 */
package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.structs.FingerprintSegmentData;
import com.bravira.biometricpassportsdk.structs.Position;
import com.bravira.biometricpassportsdk.wrapped.BitmapInfoHeaderData;

import java.io.IOException;

/**
 * One finger found by the segmentation: its position in the image and its own image.
 */
public class FingerprintSegment {

    private final FingerprintSegmentData segment;
    private BitmapInfoHeaderData bih;

    public FingerprintSegment(FingerprintSegmentData segment) {
        this.segment = segment;
        // A segment without an image keeps bih null, so getBitmapInfoHeaderData can return null.
        if (null != segment.bih) {
            try {
                bih = new BitmapInfoHeaderData(segment.bih, segment.bihSize);
            } catch (IOException e) {
                // A malformed image block is only printed, not thrown. The segment is still built,
                // with bih left null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the index of the finger in the finger list
     */
    public int getIndex() {
        return segment.index;
    }

    public NistFingerPosition getNistPosition() {
        return NistFingerPosition.fromInteger(segment.nistPosition);
    }

    public Position getPositionTL() {
        return segment.positionTL;
    }

    public Position getPositionTR() {
        return segment.positionTR;
    }

    public Position getPositionBL() {
        return segment.positionBL;
    }

    public Position getPositionBR() {
        return segment.positionBR;
    }

    public BitmapInfoHeaderData getBitmapInfoHeaderData() {
        return bih;
    }
}
