/*
 * Exercises BiometricPassportSdk and Device against the LF10 and XF9 connected through
 * StandInLibrary. It covers initialize counting, version and enumeration retries when a buffer is
 * too small, listing of plugins and device types, and opening devices. It also covers library
 * error texts, features of every data type, capture modes, guidance hands, RFID names, status
 * LEDs, plugin-wide features and console logging. Constructing the SDK in setUp initializes the
 * library once, each open Device adds one more initialize, and close undoes each.
 */
package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.CaptureMode;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DeviceIdClass;
import com.bravira.biometricpassportsdk.enums.FeatureDatatype;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.enums.FeaturePermission;
import com.bravira.biometricpassportsdk.enums.GuidanceHandPosition;
import com.bravira.biometricpassportsdk.enums.StatusLedColor;
import com.bravira.biometricpassportsdk.enums.StatusLedName;
import com.bravira.biometricpassportsdk.statusled.StatusLeds;
import com.bravira.biometricpassportsdk.statusled.StatusLedsLF10;
import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;
import com.bravira.biometricpassportsdk.structs.Dimension;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceFeature;
import com.bravira.biometricpassportsdk.wrapped.DeviceInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceTypeInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The SDK and device jobs, through the SDK's own classes on the stand-in scanners.
 */
public class SdkTest {

    private StandInLibrary scanners;
    private BiometricPassportSdk sdk;

    @Before
    public void setUp() throws Exception {
        scanners = StandInLibrary.install();
        scanners.connect(DeviceId.LF10, "LF10-1");
        scanners.connect(DeviceId.XF9, "XF9-1");
        // The SDK is built after both scanners are connected, which is why enumeration in each
        // test already sees them.
        sdk = new BiometricPassportSdk();
    }

    @After
    public void tearDown() throws Exception {
        sdk.close();
    }

    private Device open(DeviceId id) throws BiometricPassportException {
        // Takes the first match, which is LF10-1 or XF9-1 with the setUp scanners.
        return sdk.createDevice(sdk.enumerateDevices(id)[0]);
    }

    @Test
    public void startVersionAndClose() throws Exception {
        assertEquals(1, scanners.getInitializeCount());
        // getVersion is static and reads the version from the library without needing the
        // instance.
        assertEquals("1.7.5.1944", BiometricPassportSdk.getVersion());
        // Longer than the first 32-byte buffer: the -702 retry gets it whole.
        scanners.setVersion("1.7.5.1944 built on the stand-in scanners");
        assertEquals("1.7.5.1944 built on the stand-in scanners", BiometricPassportSdk.getVersion());

        sdk.close();
        // A second close must not initialize or release again: the count ends at 0, not below.
        sdk.close();
        assertEquals(0, scanners.getInitializeCount());
    }

    @Test
    public void listsPlugins() throws Exception {
        PluginInfo[] plugins = sdk.listAvailablePlugins();

        // Four plugins are reported, and entry 2 is checked field by field, its version through
        // toString.
        assertEquals(4, plugins.length);
        assertEquals("zf1", plugins[2].getName());
        assertEquals("bpzf1", plugins[2].getPluginId());
        assertEquals("serves ZF1 F1", plugins[2].getDescription());
        assertEquals("1.7.5.2", plugins[2].getVersion().toString());
    }

    @Test
    public void listsSupportedDevices() throws Exception {
        List<DeviceId> ids = new ArrayList<>();
        for (DeviceTypeInfo info : sdk.listSupportedDevices()) {
            ids.add(info.getDeviceId());
            if (info.getDeviceId() == DeviceId.XF9) {
                assertEquals(DeviceIdClass.CLASS_DOCUMENT, info.getDeviceIdClass());
            }
        }
        // The types come in the library's reported order, not sorted, and the XF9 is the document
        // class.
        assertEquals(Arrays.asList(DeviceId.LF10, DeviceId.ZF10, DeviceId.ZF1, DeviceId.F1, DeviceId.XF9), ids);
    }

    @Test
    public void enumeratesConnectedDevicesByFilter() throws Exception {
        scanners.connect(DeviceId.LF10, "LF10-2");

        // ALL counts LF10-1, LF10-2 and XF9-1, which makes 3. No ZF1 is connected yet, and the
        // LF10 filter keeps connection order.
        assertEquals(3, sdk.enumerateDevices(DeviceId.ALL).length);
        assertEquals(0, sdk.enumerateDevices(DeviceId.ZF1).length);
        DeviceInfo[] lf10 = sdk.enumerateDevices(DeviceId.LF10);
        assertEquals(2, lf10.length);
        assertEquals("LF10-2", lf10[1].getSerial());

        // More than the 20 slots of the first call: the -702 retry gets them all.
        for (int i = 0; i < 20; i++) {
            scanners.connect(DeviceId.ZF1, "ZF1-" + i);
        }
        DeviceInfo[] all = sdk.enumerateDevices(DeviceId.ALL);
        // The count is 3 + 20 = 23, and the last ZF1 connected is the last entry.
        assertEquals(23, all.length);
        assertEquals("ZF1-19", all[22].getSerial());
    }

    @Test
    public void opensDevice() throws Exception {
        try (Device device = open(DeviceId.XF9)) {
            assertEquals(DeviceId.XF9, device.getDeviceId());
            assertEquals(DeviceIdClass.CLASS_DOCUMENT, device.getDeviceIdClass());
            assertEquals("XF9-1", device.getSerial());
            assertEquals("ID: XF9 Class: CLASS_DOCUMENT Serial: XF9-1", device.toString());
            // An open Device adds its own initialize, from 1 to 2. Closing it brings the count
            // back to 1.
            assertEquals(2, scanners.getInitializeCount());
        }
        assertEquals(1, scanners.getInitializeCount());
    }

    @Test
    public void errorCodesReachTheCallerWithTheLibrarysText() {
        DeviceInfoStruct unknown = new DeviceInfoStruct();
        // The struct names an LF10 with serial "X", which is not connected, so createDevice must
        // fail with the library's code and text.
        unknown.deviceTypeInfo.deviceId = DeviceId.LF10.getValue();
        unknown.serial[0] = 'X';
        try {
            sdk.createDevice(new DeviceInfo(unknown));
            fail("opened a device that is not connected");
        } catch (BiometricPassportException e) {
            assertEquals(StandInLibrary.DEVICE_NOT_FOUND, e.getErrorCode());
            assertEquals("device not found", e.getMessage());
        }
    }

    @Test
    public void readsAndWritesFeatures() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            List<DeviceFeature> features = device.getSupportedFeatures();
            // The stand-in's LF10 has 15 features; one has an id newer than FeatureId and is skipped.
            assertEquals(14, features.size());
            // Index 10 depends on the library's feature order after the unknown id is dropped.
            DeviceFeature threshold = features.get(10);
            assertEquals(FeatureId.FINGER_PAD_THRESHOLD, threshold.getId());
            assertEquals(FeatureDatatype.DOUBLE, threshold.getDatatype());
            assertEquals(FeaturePermission.READ_WRITE, threshold.getPermission());
            assertEquals("finger pad threshold", threshold.getDescription());

            // Each setFeature overload writes in the data type of its argument, and the matching
            // typed getter reads it back unchanged.
            device.setFeature(FeatureId.FINGER_PAD_THRESHOLD, 0.75);
            assertEquals(0.75, device.getFeatureDouble(FeatureId.FINGER_PAD_THRESHOLD), 0);
            device.setFeature(FeatureId.CONTINUOUS_AUTO_CAPTURE, 0);
            assertEquals(0, device.getFeatureInt(FeatureId.CONTINUOUS_AUTO_CAPTURE));
            Dimension size = new Dimension();
            size.width = 320;
            size.height = 240;
            device.setFeature(FeatureId.DESIRED_IMAGE_DIMENSION, size);
            Dimension read = device.getFeatureDimension(FeatureId.DESIRED_IMAGE_DIMENSION);
            assertEquals(320, read.width);
            assertEquals(240, read.height);
            device.setFeature(FeatureId.BEEP, new int[] {440, 250, 3});
            assertArrayEquals(new int[] {440, 250, 3}, device.getFeatureIntArray(FeatureId.BEEP));
            device.setFeature(FeatureId.FINGER_MASK_SENSITIVITY, new double[] {0.1, 0.9});
            assertArrayEquals(new double[] {0.1, 0.9}, device.getFeatureDoubleArray(FeatureId.FINGER_MASK_SENSITIVITY), 0);
            device.setFeature(FeatureId.INTERNAL_CONFIGURATION, new byte[] {1, 2, 3});
            assertArrayEquals(new byte[] {1, 2, 3}, device.getFeatureByteArray(FeatureId.INTERNAL_CONFIGURATION));

            try {
                // Writing a read-only feature throws with the library's text and leaves the value
                // at 500.0.
                device.setFeature(FeatureId.IMAGE_RESOLUTION, 1000.0);
                fail("set a read-only feature");
            } catch (BiometricPassportException e) {
                assertEquals("feature is read-only", e.getMessage());
            }
            assertEquals(500.0, device.getFeatureDouble(FeatureId.IMAGE_RESOLUTION), 0);
        }
    }

    @Test
    public void setsCaptureModes() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            // The LF10 reports a third mode, newer than CaptureMode: it is skipped.
            assertEquals(Arrays.asList(CaptureMode.FINGER_AUTO_DETECT, CaptureMode.FINGER_ROLLED),
                    device.getSupportedCaptureModes());
            // A new LF10 starts in FINGER_AUTO_DETECT.
            assertEquals(CaptureMode.FINGER_AUTO_DETECT, device.getCaptureMode());

            device.setCaptureMode(CaptureMode.FINGER_ROLLED);
            assertEquals(CaptureMode.FINGER_ROLLED, device.getCaptureMode());
            try {
                // DOCUMENT is not among the LF10's modes. The call fails with
                // CAPTURE_MODE_NOT_SUPPORTED and the previous mode stays set.
                device.setCaptureMode(CaptureMode.DOCUMENT);
                fail("set a capture mode the device lacks");
            } catch (BiometricPassportException e) {
                assertEquals(StandInLibrary.CAPTURE_MODE_NOT_SUPPORTED, e.getErrorCode());
            }
            assertEquals(CaptureMode.FINGER_ROLLED, device.getCaptureMode());
        }
    }

    @Test
    public void setsGuidanceHand() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            List<GuidanceHandPosition> hands = device.getSupportedGuidanceHandPosition();
            // The supported list begins with NOT_SET and ends with SLAP_4_RIGHT.
            assertEquals(GuidanceHandPosition.NOT_SET, hands.get(0));
            assertEquals(GuidanceHandPosition.SLAP_4_RIGHT, hands.get(hands.size() - 1));

            device.setGuidanceHandPositon(GuidanceHandPosition.SLAP_4_LEFT);
            assertEquals(GuidanceHandPosition.SLAP_4_LEFT, device.getGuidanceHandPositon());
        }
    }

    @Test
    public void readsRfidReaderNames() throws Exception {
        try (Device device = open(DeviceId.XF9)) {
            // The default names are derived from the device serial.
            assertEquals(Arrays.asList("XF9-1 RFID", "XF9-1 SAM"), device.getRFIDReaderNames());
            // Empty entries, leading and between names, are skipped whole.
            sdk.setPluginFeature(DeviceId.XF9, FeatureId.DOCUMENT_RFID_READER_NAMES, "\0RFID\0\0SAM\0");
            // The plugin feature is set through the SDK, yet the already-open device reads the new
            // names.
            assertEquals(Arrays.asList("RFID", "SAM"), device.getRFIDReaderNames());
        }
    }

    @Test
    public void readsAndWritesStatusLeds() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            StatusLeds leds = device.getStatusLeds();
            // getStatusLeds returns the LF10-specific layout, with every LED off at first.
            assertTrue(leds instanceof StatusLedsLF10);
            assertEquals(StatusLedColor.OFF.getValue(), leds.getColor(StatusLedName.Status));

            // create(DeviceId) builds an LF10 layout locally. Only two LEDs are set before it is
            // written to the device.
            StatusLeds written = StatusLeds.create(DeviceId.LF10);
            written.setColor(StatusLedName.Status, StatusLedColor.GREEN);
            written.setColor(StatusLedName.Left_Index, StatusLedColor.RED);
            device.setStatusLeds(written);

            StatusLeds read = device.getStatusLeds();
            assertEquals(StatusLedColor.GREEN.getValue(), read.getColor(StatusLedName.Status));
            assertEquals(StatusLedColor.RED.getValue(), read.getColor(StatusLedName.Left_Index));
            // In the raw LED array, Left_Index is at index 6.
            assertEquals(StatusLedColor.RED.getValue(), device.getStatusLedsArray()[6]);
        }
    }

    @Test
    public void setsPluginFeatureForEveryDeviceOfTheType() throws Exception {
        scanners.connect(DeviceId.LF10, "LF10-2");
        DeviceInfo[] lf10 = sdk.enumerateDevices(DeviceId.LF10);

        // One call sets the feature on every LF10, both connected ones. The XF9 keeps an empty
        // array.
        sdk.setPluginFeature(DeviceId.LF10, FeatureId.INTERNAL_CONFIGURATION, "profile=fast");

        byte[] expected = "profile=fast".getBytes(StandardCharsets.UTF_8);
        for (DeviceInfo info : lf10) {
            try (Device device = sdk.createDevice(info)) {
                assertArrayEquals(expected, device.getFeatureByteArray(FeatureId.INTERNAL_CONFIGURATION));
            }
        }
        try (Device xf9 = open(DeviceId.XF9)) {
            assertEquals(0, xf9.getFeatureByteArray(FeatureId.INTERNAL_CONFIGURATION).length);
        }
    }

    @Test
    public void logsToTheConsoleOnlyWhenAskedTo() throws Exception {
        // System.out and the static logger are shared with other tests, so both are saved here and
        // restored in finally.
        PrintStream out = System.out;
        AbstractSDKLogger logger = BaseSdk.sdkLogger;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The test relies on a null sdkLogger being replaced when an SDK is constructed, so
            // the property is read again each time. Without it, nothing is printed.
            BaseSdk.sdkLogger = null;
            new BiometricPassportSdk().close();
            assertEquals("", printed.toString());

            BaseSdk.sdkLogger = null;
            System.setProperty("BRAVIRA_SDK_LOG", "1");
            new BiometricPassportSdk().close();
            // With BRAVIRA_SDK_LOG set, the constructor and close each print one DEBUG line. Line
            // separators are normalized so the comparison holds on any platform.
            assertEquals("[DEBUG] BiometricPassportSdk CTOR\n[DEBUG] BiometricPassportSdk dispose\n",
                    printed.toString().replace(System.lineSeparator(), "\n"));
        } finally {
            System.setOut(out);
            System.clearProperty("BRAVIRA_SDK_LOG");
            BaseSdk.sdkLogger = logger;
        }
    }
}
