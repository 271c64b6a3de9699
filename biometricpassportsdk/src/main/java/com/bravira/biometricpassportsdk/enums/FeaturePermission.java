/*
 * Models write, read and combined permissions with explicit codes 1, 2 and 3, so READ_WRITE equals
 * the bitwise OR of the other two and lookup goes by code, not position.
 */
package com.bravira.biometricpassportsdk.enums;

public enum FeaturePermission implements OrdinalValue {
    WRITE(1),
	READ(2),
	READ_WRITE(3);

    final int value;

    FeaturePermission(int val) {

        this.value = val;
    }

    @Override
    public int getValue() {

        return this.value;
    }
	
	/**
	 * READ_WRITE counts as readable as well as READ.
	 */
	public boolean isReadable()
	{
                return this == FeaturePermission.READ || this == FeaturePermission.READ_WRITE;
	}

    public boolean isWriteable() {
        return this == FeaturePermission.WRITE || this == FeaturePermission.READ_WRITE;
    }

    ;

    /**
     * Code 0 or 4 matches no constant and throws IllegalArgumentException.
     */
    public static final FeaturePermission fromInteger(int value) {
        return Finder.findByValue(value, FeaturePermission.values());
    }
}
