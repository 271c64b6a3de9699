/*
 * Wraps a native fingerprint segmentation callback result. The constructor turns the native
 * segment array into FingerprintSegment wrappers once, while the return code, its text and the
 * hand are read from the struct on each call.
 */
package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.SegmentationHand;
import com.bravira.biometricpassportsdk.structs.CbFingerprintSegmentationResult;
import com.bravira.biometricpassportsdk.structs.FingerprintSegmentData;
import com.sun.jna.Pointer;

public class FingerprintSegmentationArgument extends EventArgument {

    private final CbFingerprintSegmentationResult segmentationResult;
    private FingerprintSegment[] fingerprintSegments;

    /**
     * This callback event is raised after a Fingerprint segmentation analysis of a fingerprint image.
     * @param segResult the details of this segmentationResult.
     */
    public FingerprintSegmentationArgument(CbFingerprintSegmentationResult segResult) {
        super(CallbackEventDataType.FP_SEGMENTATION);
        segmentationResult = segResult;
        // Any Throwable while reading the segments is printed and leaves fingerprintSegments null,
        // so getFingerprintSegments then returns null.
        try {
            fingerprintSegments = segmentsFromPointerByPointerAddress(segResult);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getReturnCode() {
        return segmentationResult.returnCode.intValue();
    }

    /**
     * Delegates to the SDK's lookup for the text of the native return code.
     */
    public String getReturnCodeDescription() {
        return BiometricPassportSdk.getErrorDescription(segmentationResult.returnCode);
    }

    public SegmentationHand getSegmentationHand() {
        return SegmentationHand.fromInteger(segmentationResult.hand);
    }

    public FingerprintSegment [] getFingerprintSegments() {
        return fingerprintSegments;
    }

    /**
     * The native structs lie back to back at the segments address. The stride is 0 for the first
     * read and afterwards the size of the struct just read, so with fingerCount 3 and size S the
     * entries are at base, base+S and base+2S. A fingerCount of 0 gives an empty array.
     */
    private FingerprintSegment [] segmentsFromPointerByPointerAddress(CbFingerprintSegmentationResult segResult) {
        int len = segResult.fingerCount;
        FingerprintSegment[] segments = new FingerprintSegment[len];
        long nativeAddress = Pointer.nativeValue(segResult.segments);
        int structSize = 0;

        for ( int i = 0; i< len; i++) {
            FingerprintSegmentData d = new FingerprintSegmentData(new Pointer(nativeAddress + structSize * i));
            segments[i] = new FingerprintSegment(d);
            structSize = d.size();
        }
        return segments;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+ "("+fingerprintSegments.length+" segments)";
    }
}
