/*
 * Holds the outcome of a USB permission request: one overall ResultCode plus a DevicePermission
 * entry per device.
 */
package com.bravira.biometricpassportsdk.usb.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionResult {

    ResultCode result;
    List<DevicePermission> devices = new ArrayList<>();

    public PermissionResult(ResultCode result, List<DevicePermission> devices) {
        this.result = result;
        this.devices = devices;
    }

    public ResultCode getResult() {
        return result;
    }

    public List<DevicePermission> getDevicePermissions() {
        return devices;
    }

    @Override
    public String toString() {
        // Reports only the device count, e.g. "PermissionResult: Success Devices: 2"; needs a
        // non-null list.
        return getClass().getSimpleName() + ": " + getResult() + " Devices: " + getDevicePermissions().size();
    }
}
