/*
 * Pairs a callback event id with its wrapped arguments. Both are stored as given, not copied, so
 * later changes to the caller's list show through getEventArguments and toString.
 */
package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.wrapped.arguments.EventArgument;

import java.util.List;

/**
 * A callback event of a device: its id and the arguments it carries.
 */
public class DeviceCallbackEventArgument {
    private final CallbackEventId callbackEventId;
    private final List<EventArgument> eventArguments;

    public DeviceCallbackEventArgument(CallbackEventId callbackEventId, List<EventArgument> eventArguments) {
        this.callbackEventId = callbackEventId;
        this.eventArguments = eventArguments;
    }

    public CallbackEventId getCallbackEventId() {
        return callbackEventId;
    }

    public List<EventArgument> getEventArguments() {
        return eventArguments;
    }

    /**
     * Uses the list's own toString, so the id is followed by the bracketed arguments, e.g. an id
     * then [ImageArgument(...)].
     */
    @Override
    public String toString() {
        return callbackEventId + " " + eventArguments;
    }
}
