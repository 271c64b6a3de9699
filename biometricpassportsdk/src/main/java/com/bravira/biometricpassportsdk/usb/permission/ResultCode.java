package com.bravira.biometricpassportsdk.usb.permission;

/**
 * Overall result of a USB permission request for scanner devices, delivered through
 * IUsbPermissionListener.
 */
public enum ResultCode {
    /**
     * An usb permission request whas completed with
     * success for all scanner usb devices
     */
    Success,

    /**
     * At least one scanner device got permission
     */
    PartialPermission,

    /**
     * The integrated usb host mode is not enabled
     * on this platform, see {@link android.content.pm.PackageManager#FEATURE_USB_HOST}
     * for more details.
     */
    UsbNotSupported,

    /**
     * No permission requests
     */
    NoDevice,

    /**
     * An usb permission request whas completed without
     * permission for at least one scanner
     */
    NoPermission,
}
