/*
 * Exercises BiometricPassportSdkAndroid under Robolectric. setUp points the app's native library
 * folder at a temporary folder, installs the scanners library and builds the SDK, which each test
 * then drives through the app context, the shadow USB manager and broadcasts run on the main
 * looper. The USB tests check that a single device receiver is registered and removed by dispose,
 * and that only supported devices reach the listener. The permission tests answer each request of
 * the task in turn and check the PermissionResult code and device list delivered on the main
 * thread.
 */
package com.bravira.biometricpassportsdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.usb.permission.DevicePermission;
import com.bravira.biometricpassportsdk.usb.permission.PermissionResult;
import com.bravira.biometricpassportsdk.usb.permission.ResultCode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android layer under Robolectric, its host here; the test plays the app and Android's part:
 * the app's native library folder, the USB devices attached, the user's answers and the
 * attach and detach broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricPassportSdkAndroidTest {

    /**
     * Serves as the app's native library folder; JUnit creates it anew for each test and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder libraries = new TemporaryFolder();

    private Application app;
    private StandInLibrary scanners;
    private BiometricPassportSdkAndroid sdk;

    /**
     * Two devices the SDK supports, built from their DeviceId values, and one it must reject, each
     * on its own bus path.
     */
    private final UsbDevice lf10 = StandInAndroid.usbDevice("/dev/bus/usb/001/002", DeviceId.LF10.getValue());
    private final UsbDevice xf9 = StandInAndroid.usbDevice("/dev/bus/usb/001/003", DeviceId.XF9.getValue());
    private final UsbDevice mouse = StandInAndroid.usbDevice("/dev/bus/usb/001/004", 0x046D_C077);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before the SDK is built, because building it reads this folder for plugin libraries
        // to preload.
        app.getApplicationInfo().nativeLibraryDir = libraries.getRoot().getPath();
        scanners = StandInLibrary.install();
        // Puts a plugin library named missing and an unrelated .so in the folder, so preloading
        // meets a failing file; the first test checks that the failure is logged.
        StandInAndroid.pluginLibrary(libraries.getRoot(), "missing");
        assertTrue(new File(libraries.getRoot(), "libother.so").createNewFile());
        sdk = new BiometricPassportSdkAndroid(app);
    }

    @After
    public void tearDown() {
        // Also runs after the first test has already called dispose, so a second dispose must not
        // fail.
        sdk.dispose();
    }

    /**
     * Counts only device broadcast receivers and ignores any others the app registered, so the
     * checks see listener registration and dispose alone.
     */
    private int usbReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.broadcastReceiver instanceof UsbDeviceBroadcastReceiver ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startsWithTheAppsContextAndSupportedDevices() {
        assertSame(app, scanners.getContext());
        assertEquals(1, scanners.getInitializeCount());
        // Five device types are supported and the mouse is not among them, while the XF9 device
        // maps back to its DeviceId.
        assertEquals(5, sdk.supportedDeviceTypes.size());
        assertTrue(sdk.isDeviceSupported(lf10));
        assertTrue(sdk.isDeviceSupported(xf9));
        assertFalse(sdk.isDeviceSupported(mouse));
        assertEquals(DeviceId.XF9, sdk.getDeviceTypeInfo(xf9).getDeviceId());
        assertEquals("BiometricPassportSdkAndroid v1.7.5.1944", sdk.toString());

        // The library file without a plugin class is logged and skipped.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BiometricPassportSdkAndroid.TAG)) {
            logged |= item.msg.equals("Preloading failed: missing");
        }
        assertTrue(logged);

        // Registering a listener adds exactly one receiver, and dispose removes it and brings the
        // library's initialize count back to zero.
        sdk.registerUsbDeviceChangeListener((state, device) -> { });
        assertEquals(1, usbReceivers());
        sdk.dispose();
        assertEquals(0, usbReceivers());
        assertEquals(0, scanners.getInitializeCount());
    }

    @Test
    public void startsWithoutANativeLibraryFolder() throws Exception {
        // Native libraries left in the APK: the folder is missing, so no plugin is preloaded.
        app.getApplicationInfo().nativeLibraryDir = new File(libraries.getRoot(), "lib").getPath();
        BiometricPassportSdkAndroid withoutFolder = new BiometricPassportSdkAndroid(app);
        // A missing folder still yields all five device types, so the supported types do not
        // depend on preloading.
        assertEquals(5, withoutFolder.supportedDeviceTypes.size());
        assertTrue(withoutFolder.isDeviceSupported(lf10));
        withoutFolder.dispose();
    }

    @Test
    public void reportsAttachAndDetachOfSupportedDevices() {
        List<String> changes = new ArrayList<>();
        sdk.registerUsbDeviceChangeListener((state, device) -> changes.add("first " + state));
        // The second registration replaces the first: the expected list holds none of the first
        // listener's entries.
        sdk.registerUsbDeviceChangeListener((state, device) -> changes.add(state + " " + device.getProductId()));
        assertEquals(1, usbReceivers());

        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, lf10);
        // The mouse is unsupported, so its attach must not reach the listener.
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, mouse);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, lf10);

        List<String> expected = new ArrayList<>();
        expected.add("Connected 17");
        expected.add("Disconnected 17");
        assertEquals(expected, changes);
    }

    private void broadcast(String action, UsbDevice device) {
        app.sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
        // Robolectric runs the main looper only when idled, so idling here delivers the broadcast
        // before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- USB permissions ---------------------------------------------------------------------

    private PermissionResult requestPermissions(boolean usbHost, Map<UsbDevice, Boolean> attached,
                                                boolean... answers) throws Exception {
        // The USB host feature and the attached devices with their granted flags are set before
        // the request, because the task reads both.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost);
        UsbManager manager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        for (Map.Entry<UsbDevice, Boolean> device : attached.entrySet()) {
            shadowOf(manager).addOrUpdateUsbDevice(device.getKey(), device.getValue());
        }
        // One-element arrays let the listener lambda store its results, since captured locals must
        // be effectively final.
        PermissionResult[] result = new PermissionResult[1];
        boolean[] onMainThread = new boolean[1];
        sdk.requestUSBPermissionsAsync(permissions -> {
            result[0] = permissions;
            onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
        });

        // The user answers each request as it comes, with the broadcast Android sends.
        List<UsbDevice> asked = new ArrayList<>();
        // Collects the devices the task must ask about, supported and not yet granted, in the
        // map's iteration order; answers are matched to them by index, so there must be no more
        // answers than such devices.
        for (Map.Entry<UsbDevice, Boolean> device : attached.entrySet()) {
            if (!device.getValue() && sdk.isDeviceSupported(device.getKey())) {
                asked.add(device.getKey());
            }
        }
        CountDownLatch previous = null;
        for (int i = 0; i < answers.length; i++) {
            // Each answer waits for a new request, recognised by a latch other than the one just
            // answered, so no broadcast is sent before its receiver is waiting.
            ReqestUsbPermsissionTask.UsbBroadcastReceiver receiver = awaitRequest(previous);
            previous = receiver.requestLatch;
            app.sendBroadcast(new Intent("ReqestUsbPermsissionTask.USB_PERMISSION")
                    .putExtra(UsbManager.EXTRA_DEVICE, asked.get(i))
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, answers[i]));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener runs on the main thread, so the looper keeps being idled while polling for
        // up to ten seconds; on timeout the method returns null.
        long end = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails if the listener ran off the main thread or never ran at all.
        assertTrue(onMainThread[0]);
        return result[0];
    }

    /** Waits until the task has asked for the next device's permission. */
    private ReqestUsbPermsissionTask.UsbBroadcastReceiver awaitRequest(CountDownLatch previous) throws Exception {
        // Polls every 5 ms for up to ten seconds. A receiver of the task holds a requestLatch once
        // it has asked, and a latch equal to previous means the request just answered is still the
        // newest.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                BroadcastReceiver receiver = wrapper.broadcastReceiver;
                if (receiver instanceof ReqestUsbPermsissionTask.UsbBroadcastReceiver) {
                    CountDownLatch latch = ((ReqestUsbPermsissionTask.UsbBroadcastReceiver) receiver).requestLatch;
                    if (latch != null && latch != previous) {
                        return (ReqestUsbPermsissionTask.UsbBroadcastReceiver) receiver;
                    }
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no permission request");
    }

    /**
     * Takes device and granted-flag pairs, e.g. (lf10, false, xf9, true); a HashMap keeps them, so
     * their iteration order need not be the argument order.
     */
    private static Map<UsbDevice, Boolean> attached(Object... devicesAndPermissions) {
        Map<UsbDevice, Boolean> attached = new HashMap<>();
        for (int i = 0; i < devicesAndPermissions.length; i += 2) {
            attached.put((UsbDevice) devicesAndPermissions[i], (Boolean) devicesAndPermissions[i + 1]);
        }
        return attached;
    }

    @Test
    public void permissionsWithoutUsbHost() throws Exception {
        // Without the USB host feature the result is UsbNotSupported, even with a supported device
        // already granted.
        assertEquals(ResultCode.UsbNotSupported, requestPermissions(false, attached(lf10, true)).getResult());
    }

    @Test
    public void permissionsWithoutSupportedDevice() throws Exception {
        // With only an unsupported device attached, the result is NoDevice.
        assertEquals(ResultCode.NoDevice, requestPermissions(true, attached(mouse, false)).getResult());
    }

    @Test
    public void permissionsAlreadyGranted() throws Exception {
        // No answers are passed: both scanners are already granted, so nothing is asked, and the
        // mouse is left out of the two permissions.
        PermissionResult result = requestPermissions(true, attached(lf10, true, xf9, true, mouse, false));

        assertEquals(ResultCode.Success, result.getResult());
        assertEquals(2, result.getDevicePermissions().size());
        for (DevicePermission permission : result.getDevicePermissions()) {
            assertTrue(permission.isGranted());
        }
    }

    @Test
    public void permissionsGrantedInPart() throws Exception {
        // The first device asked is granted and the second refused, giving PartialPermission; the
        // test expects the result list in the order the devices were asked.
        PermissionResult result = requestPermissions(true, attached(lf10, false, xf9, false), true, false);

        assertEquals(ResultCode.PartialPermission, result.getResult());
        List<DevicePermission> permissions = result.getDevicePermissions();
        assertEquals(2, permissions.size());
        assertTrue(permissions.get(0).isGranted());
        assertFalse(permissions.get(1).isGranted());
        assertTrue(permissions.get(0).getDevice() != permissions.get(1).getDevice());
    }

    @Test
    public void permissionsAllRefused() throws Exception {
        // One refused device gives NoPermission, and the result carries the very UsbDevice object
        // that was attached.
        PermissionResult result = requestPermissions(true, attached(lf10, false), false);

        assertEquals(ResultCode.NoPermission, result.getResult());
        assertSame(lf10, result.getDevicePermissions().get(0).getDevice());
    }

    @Test
    public void permissionsNeedAListener() {
        try {
            // A null listener must fail with NullPointerException on the calling thread.
            sdk.requestUSBPermissionsAsync(null);
            fail("requested permissions without a listener");
        } catch (NullPointerException expected) {
        }
    }
}
