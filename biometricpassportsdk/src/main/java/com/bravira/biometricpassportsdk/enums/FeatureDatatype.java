/*
 * Enumerates feature data types, each coded by declaration position, from BYTE_ARRAY as 0 to
 * COMPLEX as 6; fromInteger rejects any other integer.
 */
package com.bravira.biometricpassportsdk.enums;

public enum FeatureDatatype {
	BYTE_ARRAY,
	INT,
	INT_ARRAY,
	DOUBLE,
	DOUBLE_ARRAY,
	DIMENSION,
	COMPLEX;
 

    
    public int getValue() {
        return this.ordinal();
    }
    
    
    public static final FeatureDatatype fromInteger(int value) {
        return Finder.findByIndex(value, FeatureDatatype.values());
    }
    
    
}
