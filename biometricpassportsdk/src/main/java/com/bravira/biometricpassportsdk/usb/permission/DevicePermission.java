/*
 * Pairs one USB device with the permission decision made for it, set at construction.
 */
package com.bravira.biometricpassportsdk.usb.permission;

import android.hardware.usb.UsbDevice;

public class DevicePermission {

    /**
     * Package-private, so same-package code can reassign it.
     */
    UsbDevice device;
    boolean granted;

    public DevicePermission(UsbDevice device, boolean granted) {
        this.device = device;
        this.granted = granted;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public boolean isGranted() {
        return granted;
    }
}
