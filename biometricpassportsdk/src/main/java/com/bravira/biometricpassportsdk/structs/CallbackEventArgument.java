/*
 * JNA view of a native callback argument: a type code plus a pointer to data whose layout depends
 * on that code. The pointer constructor reads the fields from native memory at once, and
 * getCallbackEventDataType maps the code to the enum that toString prints.
 */
package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Callback argument data for \ref DBPCALLBACKEVENT.
 *
 * \see DBPCALLBACKEVENT
 */
public class CallbackEventArgument extends BaseStruct {
    public int dataType; //!< type of argument data \ref DBPCALLBACKEVENTDATATYPE
    public Pointer data; //!< pointer to argument data

    /**
     * Native byte size of one argument, computed once from an empty instance built with the
     * package-private constructor.
     */
    public static final int SIZE = new CallbackEventArgument().size();

    CallbackEventArgument() {
        super();
    }

    public CallbackEventArgument(Pointer pointer) {
        super(pointer);
        // Copies native memory into dataType and data; without it both keep their Java defaults.
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "dataType",
                "data"
        });
    }

    @Override
    public String toString() {
        return "CallbackEventArgument(" + getCallbackEventDataType().name() + ")";
    }

    public CallbackEventDataType getCallbackEventDataType()
    {
        return CallbackEventDataType.fromInteger(dataType);
    }

}
