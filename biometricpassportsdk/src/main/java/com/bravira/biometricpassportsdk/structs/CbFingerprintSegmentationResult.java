package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback data structure for fingerprint segmentation results.
 *
 * @ingroup DBP_TYPES_LIVESCAN
 */
public class CbFingerprintSegmentationResult extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public int hand; //!< hand mask (see \ref LHandPositionNist) LHP_NIST_LEFT_DETECTED,LHP_NIST_RIGHT_DETECTED
    public int fingerCount; //!< count of fingers
    /**
     * May be null; otherwise points to fingerCount FingerprintSegmentData records.
     */
    public Pointer segments; //!< pointer to \ref DBPFINGERPRINTSEGMENTDATA (can be NULL)

    /**
     * An empty instance, for writing fields before passing to native code.
     */
    public CbFingerprintSegmentationResult() {

    }

    public CbFingerprintSegmentationResult(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "hand",
                "fingerCount",
                "segments"
        });
    }

    @Override
    public String toString() {
        return "returnCode: " + returnCode + " hand: " + hand + " fingerCount: " + fingerCount;
    }
}
