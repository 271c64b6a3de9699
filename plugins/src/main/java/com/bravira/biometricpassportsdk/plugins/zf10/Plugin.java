/*
 * Declares ZF10 support to the plugin loader: initialize points a sync-directory system property
 * at the app cache path and loads the native libraries, and getSupportedUsbDevices returns a set
 * containing only ZF10.
 */
package com.bravira.biometricpassportsdk.plugins.zf10;

import android.content.Context;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.plugin.IPluginLoader;
import com.bravira.biometricpassportsdk.plugin.SupportedUsbDevice;

import java.util.HashSet;
import java.util.Set;

public class Plugin implements IPluginLoader
{
    @Override
    public void initialize(Context context)
    {
        System.setProperty("BRAVIRA_GLOBAL_SYNC_DIR", context.getCacheDir().toString());

        // System.loadLibrary resolves each name to lib<name>.so; loading happens in the order
        // written.
        System.loadLibrary("ZF1ScanAPI");
        System.loadLibrary("dermalogbpzf10plugin");
        System.loadLibrary("dermalogfourprintsegmentation2");
    }

    @Override
    public Set<SupportedUsbDevice> getSupportedUsbDevices()
    {
        Set<SupportedUsbDevice> supportedDevices = new HashSet<>();
        supportedDevices.add(new SupportedUsbDevice(DeviceId.ZF10));
        return supportedDevices;
    }
}
