package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;

/**
 * Base of every argument of a callback event. Data types without a wrapper of their own arrive
 * as a plain EventArgument that carries only the type.
 */
public class EventArgument {

    private final CallbackEventDataType dataType;

    public EventArgument(CallbackEventDataType dataType) {
        this.dataType = dataType;
    }

    public CallbackEventDataType getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        // The runtime class name is used, so a subclass without its own toString prints its own
        // name with the type.
        return getClass().getSimpleName() + "(" + dataType + ")";
    }
}
