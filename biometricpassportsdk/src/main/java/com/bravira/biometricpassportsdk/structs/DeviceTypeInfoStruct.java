/*
 * JNA struct pairing a device ID code with a device class code, both starting at -1. Java field
 * initializers run after super(pointer), so the pointer constructor, which never calls read,
 * leaves both fields at -1 until read is called.
 */
package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DeviceIdClass;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class DeviceTypeInfoStruct extends BaseStruct {

    /**
     * !< device ID see \ref DeviceId
     */
    public int deviceId = -1;
    /**
     * !< device class ID see \ref DeviceIdClass
     */
    public int deviceIdClass = -1;

    public DeviceTypeInfoStruct() {
    }

    public DeviceTypeInfoStruct(Pointer pointer) {
        super(pointer);
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "deviceId",
                "deviceIdClass",
        });
    }

    @Override
    public String toString() {
        // Feeds both raw codes, including -1 when unread, to the enum lookups.
        return "ID: " + DeviceId.fromInteger(deviceId) + " Class: " + DeviceIdClass.fromInteger(deviceIdClass);
    }
}
