package com.bravira.biometricpassportsdk.enums;

/**
 * Ordinal-coded; reordering changes the ids sent to DBPExecute.
 * <p>
 * specifies the callID.
 */
public enum CallId
{
    GET_SUPPORTED_FEATURES,
    GET_FEATURE_DESCRIPTION,
    GET_FEATURE,
    SET_FEATURE,
    START_CAPTURE,
    STOP_CAPTURE,
    CANCEL_CAPTURE,
    TRIGGER_CAPTURE,
    /**
     * Each call ID is its ordinal, so new IDs belong at the end to keep existing numbers fixed.
     */
    DBP_CALL_SET_PLUGIN_FEATURE;

    public int getValue()
    {
        return this.ordinal();
    }

    /**
     * Resolves by position in values(), matching getValue().
     */
    public static final CallId fromInteger(int i)
    {
        return Finder.findByIndex(i, CallId.values());
    }
}
