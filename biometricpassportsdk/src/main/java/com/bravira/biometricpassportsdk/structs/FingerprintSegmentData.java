package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Data structure for segmentation results coordinates and images.
 *
 * \ingroup DBP_TYPES_LIVESCAN
 */
public class FingerprintSegmentData extends BaseStruct {
    /**
     * Zero-based index into the segment list, in the range 0 to fingerCount-1.
     */
    public int index; //!< index of finger in finger list (0 ... \c fingerCount-1)
    /**
     * One-based, unlike StatusLedName; StatusLeds subtracts 1 when mapping it.
     */
    public int nistPosition; //!< NIST <i>finger position</i> (values according to \ref NistFingerPosition)
    public Position positionTL; //!< coordinates of top-left corner
    public Position positionTR; //!< coordinates of top-right corner
    public Position positionBL; //!< coordinates of bottom-left corner
    public Position positionBR; //!< coordinates of bottom-right corner
    public Pointer bih; //!< pointer to BIH (Bitmap Info Header)
    public int bihSize; //!< size of BIH

    public FingerprintSegmentData(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "index",
                "nistPosition",
                "positionTL",
                "positionTR",
                "positionBL",
                "positionBR",
                "bih",
                "bihSize"
        });
    }
}
