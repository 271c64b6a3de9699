/*
 * Enumerates hands coded by position: UNKOWN_HAND 0, RIGHT_HAND 1, LEFT_HAND 2, THUMBS 3;
 * fromInteger rejects anything else.
 */
package com.bravira.biometricpassportsdk.enums;

public enum SegmentationHand {
        UNKOWN_HAND,
        RIGHT_HAND,
        LEFT_HAND,
        THUMBS;
    
    public int getValue() {
        return this.ordinal();
    }
    
    public static final SegmentationHand fromInteger(int value) {
        return Finder.findByIndex(value, SegmentationHand.values());
    }
}
