/*
 * Contract for a plugin class that is found by name, initialized with a context and then asked for
 * the USB devices it supports.
 */
package com.bravira.biometricpassportsdk.plugin;

import android.content.Context;

import java.util.Set;

public interface IPluginLoader {
    void initialize(Context context);
    Set<SupportedUsbDevice> getSupportedUsbDevices();
}
