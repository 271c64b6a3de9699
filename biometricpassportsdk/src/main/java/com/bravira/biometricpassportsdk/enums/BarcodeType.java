/*
 * Lists barcode symbologies whose integer code is the constant's declaration position, so UNKNOWN
 * is 0 and CODE11 is 1; inserting or reordering constants changes every later code.
 */
package com.bravira.biometricpassportsdk.enums;

public enum BarcodeType {
    UNKNOWN,
    CODE11,
    CODE39,
    CODE93,
    CODE128,
    CODABAR,
    INTER2OF5,
    PATCHCODE,
    EAN8,
    UPCE,
    EAN13,
    UPCA,
    PLUS2,
    PLUS5,
    PDF417,
    DATAMATRIX,
    QRCODE,
    POSTNET,
    PLANET,
    RM4SCC,
    AUSTRALIAPOST,
    INTELLIGENTMAIL,
    CODE39EXTENDED,
    MICROQRCODE,
    PHARMACODE,
    UCC128,
    RSS14,
    RSSLIMITED,
    RSSEXPANDED;

    public int getValue() {
        return this.ordinal();
    }

    /**
     * Accepts 0 to 28; a value such as -1 or 29 throws IllegalArgumentException from Finder.
     */
    public static final BarcodeType fromInteger(int value) {
        return Finder.findByIndex(value, BarcodeType.values());
    }
}
