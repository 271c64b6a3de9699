/*
 * Checks that BiometricPassportSdkAndroid reports a USB device with id 0x14919860 as unsupported
 * while the app's native library folder holds no plugin, and as supported once a zf1 plugin
 * library is written there, with ZF1 and F1 devices also supported then.
 */
package com.bravira.biometricpassportsdk.plugins.zf1;

import android.app.Application;

import com.bravira.biometricpassportsdk.BiometricPassportSdkAndroid;
import com.bravira.biometricpassportsdk.StandInAndroid;
import com.bravira.biometricpassportsdk.StandInLibrary;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ZF1 plugin, found and loaded by its host, BiometricPassportSdkAndroid.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    @Rule
    public TemporaryFolder libraries = new TemporaryFolder();

    @Test
    public void hostSupportsThePluginsUsbIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host reads an empty temporary folder as its native library directory, so only what
        // pluginLibrary later writes there is present.
        app.getApplicationInfo().nativeLibraryDir = libraries.getRoot().getPath();
        StandInLibrary.install();
        BiometricPassportSdkAndroid without = new BiometricPassportSdkAndroid(app);
        // Only the plugin declares the alias id.
        assertFalse(without.isDeviceSupported(StandInAndroid.usbDevice("/dev/bus/usb/001/001", 0x14919860)));
        // This instance is disposed before the plugin is written, and the checks that follow use
        // an SDK built after the write.
        without.dispose();

        StandInAndroid.pluginLibrary(libraries.getRoot(), "zf1");
        BiometricPassportSdkAndroid sdk = new BiometricPassportSdkAndroid(app);
        try {
            // Each device has its own bus path, so none reuses the device checked without the
            // plugin.
            assertTrue(sdk.isDeviceSupported(StandInAndroid.usbDevice("/dev/bus/usb/001/002", 0x14919860)));
            assertTrue(sdk.isDeviceSupported(StandInAndroid.usbDevice("/dev/bus/usb/001/003", DeviceId.ZF1.getValue())));
            assertTrue(sdk.isDeviceSupported(StandInAndroid.usbDevice("/dev/bus/usb/001/004", DeviceId.F1.getValue())));
        } finally {
            sdk.dispose();
        }
    }
}
