/*
 * Names the source an image came from, and turns each name into an integer code and back.
 */
package com.bravira.biometricpassportsdk.enums;

/**
 * Ordinal-coded; UNKNOWN is 0.
 * <p>
 * Image data source ID.
 */
public enum ImageDataSource
{
    /**
     * Codes follow this order, so inserting an entry shifts every later code. For example, IRIS_IR
     * is 15.
     */
    UNKNOWN,
    FP_IR_PREVIEW,
    FP_IR,
    DOC_IR_ATTACH,
    DOC_IR,
    DOC_UV,
    DOC_WHITE,
    SIG_IR_PREVIEW,
    SIG_IR,
    FP_LIVE_IR,
    FP_LIVE_UV,
    FP_LIVE_WHITE,
    FACE,
    IRIS_LEFT_IR,
    IRIS_RIGHT_IR,
    IRIS_IR;

    public int getValue()
    {
        return this.ordinal();
    }

    public static final ImageDataSource fromInteger(int value)
    {
        return Finder.findByIndex(value, ImageDataSource.values());
    }
}
