package com.bravira.biometricpassportsdk.enums;

/**
 * Codes are explicit, grouped by thousand: general, finger, document, signature, interaction.
 */
public enum CallbackEventId implements OrdinalValue {
    // -- stage/info/trigger events
    START(0),
    STOP(1),
    ERROR(2),

    // -- fingerprint specific events

    FINGER_IMAGE(1000),                        // Image taken event (callback functions as callback info event)
    FINGER_TOUCH(1001),                        // Finger is placed on the sensor (callback functions as trigger event)
    FINGER_DETECT(1002),                    // Detection of live-finger (callback functions as trigger event)
    FINGER_REMOVE(1003),                    // Finger is removed from the sensor (callback functions as trigger event)

    // -- document specific events

    DOCUMENT_APPLY(2000),                    // The face of the document is placed on the sensor
    DOCUMENT_DETECT(2001),                    // The document is detected (autodetect functions as trigger event)
    DOCUMENT_REMOVE(2002),                    // The document is removed from the sensor

    // -- signature specific events

    SIGNATURE_START(3000),                    // A signature has started (signature plugin only)
    SIGNATURE_IMAGE(3001),                    // An image update is available (signature plugin only)
    SIGNATURE_COMPLETE(3002),                // The signature is captured (signature plugin only)

    // -- general interaction

    BUTTON(4000);//SimpleButtonData

    final int value;

    CallbackEventId(int val) {
        this.value = val;

    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Matched by the explicit code, not the ordinal; unknown codes throw IllegalArgumentException.
     */
    public static final CallbackEventId fromInteger(int value) {
        return Finder.findByValue(value, CallbackEventId.values());
    }
}
