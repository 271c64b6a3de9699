/*
 * Enumerates hand positions, from NOT_SET (0) through single flat and rolled fingers, slaps, palm
 * areas and thenar or hypothenar rolls, each coded by declaration position.
 */
package com.bravira.biometricpassportsdk.enums;

public enum GuidanceHandPosition {
	NOT_SET,
	FLAT_RIGHT_THUMB,
	FLAT_RIGHT_INDEX,
	FLAT_RIGHT_MIDDLE,
	FLAT_RIGHT_RING,
	FLAT_RIGHT_LITTLE,
	FLAT_LEFT_THUMB,
	FLAT_LEFT_INDEX,
	FLAT_LEFT_MIDDLE,
	FLAT_LEFT_RING,
	FLAT_LEFT_LITTLE,
	ROLL_RIGHT_THUMB,
	ROLL_RIGHT_INDEX,
	ROLL_RIGHT_MIDDLE,
	ROLL_RIGHT_RING,
	ROLL_RIGHT_LITTLE,
	ROLL_LEFT_THUMB,
	ROLL_LEFT_INDEX,
	ROLL_LEFT_MIDDLE,
	ROLL_LEFT_RING,
	ROLL_LEFT_LITTLE,
	SLAP_2_THUMBS,
	SLAP_4_LEFT,
	SLAP_4_RIGHT,
	UPPER_HALF_PALM_LEFT,
	UPPER_HALF_PALM_RIGHT,
	LOWER_HALF_PALM_LEFT,
	LOWER_HALF_PALM_RIGHT,
	WRITER_PALM_LEFT,
	WRITER_PALM_RIGHT,
	ROLL_THENAR_LEFT,
	ROLL_THENAR_RIGHT,
	ROLL_HYPOTHENAR_LEFT,
	ROLL_HYPOTHENAR_RIGHT;
    
    public int getValue() {
        return this.ordinal();
    }
    
    
    /**
     * Accepts 0 to 33; for example 1 gives FLAT_RIGHT_THUMB, 11 gives ROLL_RIGHT_THUMB, and 34
     * throws IllegalArgumentException.
     */
    public static final GuidanceHandPosition fromInteger(int value) {
        return Finder.findByIndex(value, GuidanceHandPosition.values());
    }
}
