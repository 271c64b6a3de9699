/*
 * Pairs a DeviceId with the packed USB id (vendor in the high 16 bits, product in the low 16 bits)
 * that maps to it. The one-argument form uses the DeviceId's own value as the USB id.
 */
package com.bravira.biometricpassportsdk.plugin;

import com.bravira.biometricpassportsdk.enums.DeviceId;

public class SupportedUsbDevice {
    DeviceId deviceId;
    int usbId;

    public SupportedUsbDevice(DeviceId deviceId)
    {
        this.deviceId = deviceId;
        this.usbId = deviceId.getValue();
    }

    public SupportedUsbDevice(DeviceId deviceId, int usbId)
    {
        this.deviceId = deviceId;
        this.usbId = usbId;
    }

    public DeviceId getDeviceId() { return this.deviceId; }
    public int getUsbId() { return this.usbId; }
}
