package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;

/**
 * A read-only view over the information of a connected device, as enumerated by the SDK.
 */
public class DeviceInfo {
    private final DeviceInfoStruct info;

    public DeviceInfo(DeviceInfoStruct info) {
        this.info = info;
    }

    public DeviceTypeInfo getDeviceTypeInfo() {
        // A new wrapper on each call; it shares the nested struct rather than copying it.
        return new DeviceTypeInfo(info.deviceTypeInfo);
    }

    public String getSerial() {
        return info.byteAsString(info.serial);
    }

    /**
     * The native structure, as the SDK hands it back to the library to open the device.
     */
    public DeviceInfoStruct getStructure() {
        return info;
    }

    @Override
    public String toString() {
        return getDeviceTypeInfo() + " Serial: " + getSerial();
    }
}
