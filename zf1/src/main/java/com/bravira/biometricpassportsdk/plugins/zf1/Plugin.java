/*
 * Plugin loader that loads a required native library, then tries an optional one, and reports the
 * USB device types it handles as a fresh set on each call.
 */
package com.bravira.biometricpassportsdk.plugins.zf1;

import android.content.Context;
import android.util.Log;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.plugin.IPluginLoader;
import com.bravira.biometricpassportsdk.plugin.SupportedUsbDevice;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of the plugin loader interface (IPluginLoader).
 *
 */
public class Plugin implements IPluginLoader {
    static final String TAG = "bpzf1plugin";

    @Override
    public void initialize(Context ctx) {
        // Not wrapped in a try, so if this library is absent the UnsatisfiedLinkError reaches the
        // caller of initialize.
        System.loadLibrary("dermalogbpzf1plugin");

        try {
            // Optional library: if loading fails, the error is swallowed and initialization still
            // succeeds, logging only on success.
            System.loadLibrary("dermalogfakefingerdetectionzf1plugin");
            Log.i(TAG, "FakeFingerDetectionZF1Plugin loaded");
        } catch (UnsatisfiedLinkError e) {
            // library seems to be not present
        }
    }

    @Override
    public Set<SupportedUsbDevice> getSupportedUsbDevices() {
        Set<SupportedUsbDevice> supportedUsbDevices = new HashSet<>();
        supportedUsbDevices.add(new SupportedUsbDevice(DeviceId.ZF1));
        // Second ZF1 entry, created with an extra numeric argument.
        supportedUsbDevices.add(new SupportedUsbDevice(DeviceId.ZF1, 0x14919860));
        supportedUsbDevices.add(new SupportedUsbDevice(DeviceId.F1));
        return supportedUsbDevices;
    }
}
