package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit codes group the entries: 0+ general, 1000+ fingerprint, 2000+ document.
 */
public enum CallbackEventDataType implements OrdinalValue {
    ERROR(0),
    IMG(1),
    DIAG_INFO(2),
    INTERNAL_DATA(3),
    IMG_SEQUENCE(4),//image data struct with sequence number

    FP_ROLLINFO(1000),	//PlainTakeData
    FP_LIVEINFO(1001),	//LiveTypeData
    FP_SEGMENTATION(1002),	//SegmentationTypeData

    DOC_BARCODE(2000),	//BarcodeData
    DOC_MRZ(2001),//ParsedData
    DOC_FACE(2002);//FaceData

    final int value;

    CallbackEventDataType(int val) {
        this.value = val;

    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Unknown codes throw IllegalArgumentException instead of returning null.
     */
    public static final CallbackEventDataType fromInteger(int value) {
        return Finder.findByValue(value, CallbackEventDataType.values());
    }
}
