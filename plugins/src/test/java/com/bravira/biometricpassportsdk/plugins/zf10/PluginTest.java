/*
 * Checks that BiometricPassportSdkAndroid finds the ZF10 plugin from a library file in the app's
 * nativeLibraryDir. The test points that directory at a temporary folder, puts an empty file there
 * named for the zf10 plugin, and installs StandInLibrary. Only then does it build the SDK, because
 * the assertions read what construction logged and set.
 */
package com.bravira.biometricpassportsdk.plugins.zf10;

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
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ZF10 plugin, found and loaded by its host, BiometricPassportSdkAndroid.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    @Rule
    public TemporaryFolder libraries = new TemporaryFolder();

    @Test
    public void hostLoadsThePlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = libraries.getRoot().getPath();
        StandInAndroid.pluginLibrary(libraries.getRoot(), "zf10");
        StandInLibrary.install();

        BiometricPassportSdkAndroid sdk = new BiometricPassportSdkAndroid(app);
        try {
            assertTrue(ShadowLog.getLogsForTag("BiometricPassportSdk").stream()
                    .anyMatch(log -> log.msg.equals("Preloading success: zf10")));
            assertEquals(app.getCacheDir().toString(), System.getProperty("BRAVIRA_GLOBAL_SYNC_DIR"));
            // usbDevice splits the id: the upper 16 bits become the vendor id and the lower 16
            // bits the product id.
            assertTrue(sdk.isDeviceSupported(StandInAndroid.usbDevice("/dev/bus/usb/001/002", DeviceId.ZF10.getValue())));
        } finally {
            sdk.dispose();
        }
    }
}
