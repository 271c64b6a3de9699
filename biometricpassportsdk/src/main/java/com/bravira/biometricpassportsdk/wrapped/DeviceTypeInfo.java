/*
 * Wraps a device type struct without copying it. Each getter decodes an int field through the
 * enum's fromInteger on every call, and toString defers to the struct itself.
 */
package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DeviceIdClass;
import com.bravira.biometricpassportsdk.structs.DeviceTypeInfoStruct;

/**
 * A read-only view over the type information of a device.
 */
public class DeviceTypeInfo {
    private final DeviceTypeInfoStruct info;

    public DeviceTypeInfo(DeviceTypeInfoStruct info) {
        this.info = info;
    }

    public DeviceId getDeviceId() {
        return DeviceId.fromInteger(info.deviceId);
    }

    public DeviceIdClass getDeviceIdClass() {
        return DeviceIdClass.fromInteger(info.deviceIdClass);
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
