package com.bravira.biometricpassportsdk.enums;

/**
 * Ordinal-coded; reordering changes the ids sent to DBPExecute.
 */
public enum CallId {
    GET_SUPPORTED_FEATURES,
    GET_FEATURE_DESCRIPTION,
    GET_FEATURE,
    SET_FEATURE,
	START_CAPTURE,
	STOP_CAPTURE,
	CANCEL_CAPTURE,
    TRIGGER_CAPTURE;
	
	

    public int getValue() {
        return this.ordinal();
    }

    public static final CallId fromInteger(int value) {
        return Finder.findByIndex(value, CallId.values());
    }
}
