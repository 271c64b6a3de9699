package com.bravira.biometricpassportsdk.usb.permission;

/**
 * Represents a listener for awaiting permissions of UsbDevices
 */
public interface IUsbPermissionListener {

    /**
     *
     * @param devices a list of used device and the permission decision these devices
     */
    public void onUsbPermissions(PermissionResult devices);
}
