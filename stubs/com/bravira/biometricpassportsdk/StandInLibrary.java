package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.BarcodeType;
import com.bravira.biometricpassportsdk.enums.ButtonId;
import com.bravira.biometricpassportsdk.enums.ButtonState;
import com.bravira.biometricpassportsdk.enums.CallId;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.enums.CaptureMode;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DeviceIdClass;
import com.bravira.biometricpassportsdk.enums.DiagnosticInfo;
import com.bravira.biometricpassportsdk.enums.FeatureDatatype;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.enums.FeaturePermission;
import com.bravira.biometricpassportsdk.enums.GuidanceHandPosition;
import com.bravira.biometricpassportsdk.enums.ImageDataSource;
import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.enums.SegmentationHand;
import com.bravira.biometricpassportsdk.structs.BarcodeData;
import com.bravira.biometricpassportsdk.structs.CBDataBarcodeResult;
import com.bravira.biometricpassportsdk.structs.CallbackEventArgument;
import com.bravira.biometricpassportsdk.structs.CbButtonState;
import com.bravira.biometricpassportsdk.structs.CbData;
import com.bravira.biometricpassportsdk.structs.CbDataDiagnosticInfo;
import com.bravira.biometricpassportsdk.structs.CbDataError;
import com.bravira.biometricpassportsdk.structs.CbDataFace;
import com.bravira.biometricpassportsdk.structs.CbDataImage;
import com.bravira.biometricpassportsdk.structs.CbDataImageSequence;
import com.bravira.biometricpassportsdk.structs.CbDataLivenessResult;
import com.bravira.biometricpassportsdk.structs.CbDataMrz;
import com.bravira.biometricpassportsdk.structs.CbDataPadResult;
import com.bravira.biometricpassportsdk.structs.CbDataRollInfo;
import com.bravira.biometricpassportsdk.structs.CbFingerprintSegmentationResult;
import com.bravira.biometricpassportsdk.structs.DataLivenessInfo;
import com.bravira.biometricpassportsdk.structs.DataPadInfo;
import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;
import com.bravira.biometricpassportsdk.structs.DeviceTypeInfoStruct;
import com.bravira.biometricpassportsdk.structs.Dimension;
import com.bravira.biometricpassportsdk.structs.Feature;
import com.bravira.biometricpassportsdk.structs.FeatureValue;
import com.bravira.biometricpassportsdk.structs.FingerprintSegmentData;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.biometricpassportsdk.structs.Position;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.Memory;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in (test code, not the vendor's) for the scanners and their native library, which can't
 * be had here. It implements the library's calls in Java, as the SDK's JNA binding declares them,
 * for a small table of its own device types, and computes every answer from what it is given:
 * the devices connected with {@link #connect}, what is put on them ({@link #placeDocument},
 * {@link #placeFingers}, {@link #pressButton}) and the features set through the SDK.
 * <p>
 * Install it with {@link #install()} before the first SDK object is made. It keeps the native
 * conventions the SDK assumes: 0 is success, -702 means "buffer too small, the size holds what is
 * needed", handles are opaque pointers, and callback arguments are structs in native memory laid
 * out as the classes in {@code structs} read them. Capture events come on a thread of its own, as
 * a driver's do.
 */
public class StandInLibrary implements NativeDBPLibrary {

    static final int NOT_INITIALIZED = -700;
    static final int INVALID_ARGUMENT = -701;
    static final int BUFFER_TOO_SMALL = -702;
    static final int INVALID_HANDLE = -703;
    static final int DEVICE_NOT_FOUND = -704;
    static final int FEATURE_NOT_SUPPORTED = -705;
    static final int FEATURE_READ_ONLY = -706;
    static final int FEATURE_WRONG_TYPE = -707;
    static final int CAPTURE_MODE_NOT_SUPPORTED = -708;
    static final int INVALID_MRZ = -709;
    static final int PROPERTY_NOT_AVAILABLE = -710;
    static final int CAPTURE_STATE = -711;
    static final int NOTHING_PLACED = -712;
    static final int NO_BARCODE = -713;
    static final int ROLL_NEEDS_ONE_FINGER = -714;
    static final int NO_MRZ = -715;

    private static final Map<Integer, String> ERRORS = new HashMap<>();

    static {
        ERRORS.put(0, "no error");
        ERRORS.put(NOT_INITIALIZED, "library not initialized");
        ERRORS.put(INVALID_ARGUMENT, "invalid argument");
        ERRORS.put(BUFFER_TOO_SMALL, "buffer too small");
        ERRORS.put(INVALID_HANDLE, "invalid handle");
        ERRORS.put(DEVICE_NOT_FOUND, "device not found");
        ERRORS.put(FEATURE_NOT_SUPPORTED, "feature not supported by the device");
        ERRORS.put(FEATURE_READ_ONLY, "feature is read-only");
        ERRORS.put(FEATURE_WRONG_TYPE, "feature has another data type");
        ERRORS.put(CAPTURE_MODE_NOT_SUPPORTED, "capture mode not supported by the device");
        ERRORS.put(INVALID_MRZ, "invalid MRZ");
        ERRORS.put(PROPERTY_NOT_AVAILABLE, "property not available");
        ERRORS.put(CAPTURE_STATE, "not possible in this capture state");
        ERRORS.put(NOTHING_PLACED, "nothing placed on the scanner");
        ERRORS.put(NO_BARCODE, "no barcode found");
        ERRORS.put(ROLL_NEEDS_ONE_FINGER, "a rolled capture needs exactly one finger");
        ERRORS.put(NO_MRZ, "no MRZ set");
    }

    /** A feature id newer than the SDK's FeatureId enum. */
    static final int FEATURE_FIRMWARE_BUILD = 0x001A;
    /** A capture mode newer than the SDK's CaptureMode enum. */
    static final int MODE_FINGER_SLAP_SEQUENCE = 12;

    /** The device types this stand-in serves, each with the plugin that serves it. */
    static final class DeviceType {
        final DeviceId id;
        final DeviceIdClass deviceClass;
        final String plugin;
        final int leds;
        final int[] modes;
        final int[] hands;

        DeviceType(DeviceId id, DeviceIdClass deviceClass, String plugin, int leds, int[] modes, int[] hands) {
            this.id = id;
            this.deviceClass = deviceClass;
            this.plugin = plugin;
            this.leds = leds;
            this.modes = modes;
            this.hands = hands;
        }

        boolean isDocumentReader() {
            return deviceClass == DeviceIdClass.CLASS_DOCUMENT;
        }
    }

    private static final int[] ALL_FLAT_HANDS = range(0, GuidanceHandPosition.SLAP_4_RIGHT.getValue());
    private static final int[] SINGLE_FLAT_HANDS = range(0, GuidanceHandPosition.FLAT_LEFT_LITTLE.getValue());
    private static final int[] FINGER_MODES = {CaptureMode.FINGER_AUTO_DETECT.getValue(),
            CaptureMode.FINGER_AUTO_DETECT_EMBEDDED.getValue()};

    static final List<DeviceType> DEVICE_TYPES = Collections.unmodifiableList(Arrays.asList(
            new DeviceType(DeviceId.LF10, DeviceIdClass.CLASS_4PRINT, "lf10", 12, new int[] {
                    CaptureMode.FINGER_AUTO_DETECT.getValue(), CaptureMode.FINGER_ROLLED.getValue(),
                    MODE_FINGER_SLAP_SEQUENCE}, ALL_FLAT_HANDS),
            new DeviceType(DeviceId.ZF10, DeviceIdClass.CLASS_4PRINT, "zf10", 10, FINGER_MODES, ALL_FLAT_HANDS),
            new DeviceType(DeviceId.ZF1, DeviceIdClass.CLASS_1PRINT, "zf1", 1, FINGER_MODES, SINGLE_FLAT_HANDS),
            new DeviceType(DeviceId.F1, DeviceIdClass.CLASS_1PRINT, "zf1", 1, FINGER_MODES, SINGLE_FLAT_HANDS),
            new DeviceType(DeviceId.XF9, DeviceIdClass.CLASS_DOCUMENT, "xf9", 0,
                    new int[] {CaptureMode.DOCUMENT.getValue()}, new int[0])));

    private static int[] range(int from, int to) {
        int[] values = new int[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }

    /** A document put on a document reader. */
    public static final class Document {
        final String mrz;
        final List<BarcodeType> barcodeTypes = new ArrayList<>();
        final List<byte[]> barcodes = new ArrayList<>();
        boolean face;

        public Document(String mrz) {
            this.mrz = mrz;
        }

        public Document withBarcode(BarcodeType type, byte[] data) {
            barcodeTypes.add(type);
            barcodes.add(data);
            return this;
        }

        public Document withFace() {
            face = true;
            return this;
        }
    }

    /** A finger put on a fingerprint scanner, with how live it looks and its PAD score. */
    public static final class Finger {
        final NistFingerPosition position;
        final double liveness;
        final double padScore;

        public Finger(NistFingerPosition position, double liveness, double padScore) {
            this.position = position;
            this.liveness = liveness;
            this.padScore = padScore;
        }
    }

    private static final class FeatureSpec {
        final FeatureDatatype type;
        final FeaturePermission permission;
        final String description;

        FeatureSpec(FeatureDatatype type, FeaturePermission permission, String description) {
            this.type = type;
            this.permission = permission;
            this.description = description;
        }
    }

    /** A connected device. */
    private final class Scanner {
        final DeviceType type;
        final String serial;
        final Map<Integer, FeatureSpec> specs = new LinkedHashMap<>();
        final Map<Integer, Object> values = new HashMap<>();
        Document document;
        List<Finger> fingers = new ArrayList<>();
        int captures;

        Scanner(DeviceType type, String serial) {
            this.type = type;
            this.serial = serial;
            boolean document = type.isDocumentReader();
            int[] image = {document ? 88 : 16 * Math.max(type.leds, 4) / 2, document ? 60 : 32};
            feature(FeatureId.SUPPORTED_CAPTURE_MODES, FeatureDatatype.INT_ARRAY, FeaturePermission.READ, type.modes);
            feature(FeatureId.CAPTURE_MODE, FeatureDatatype.INT, FeaturePermission.READ_WRITE, type.modes[0]);
            feature(FeatureId.CONTINUOUS_AUTO_CAPTURE, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 1);
            feature(FeatureId.INTERNAL_DATA, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 0);
            feature(FeatureId.IMAGE_DIMENSION, FeatureDatatype.DIMENSION, FeaturePermission.READ, image);
            feature(FeatureId.DESIRED_IMAGE_DIMENSION, FeatureDatatype.DIMENSION, FeaturePermission.READ_WRITE, image.clone());
            feature(FeatureId.IMAGE_RESOLUTION, FeatureDatatype.DOUBLE, FeaturePermission.READ, document ? 300.0 : 500.0);
            feature(FeatureId.INTERNAL_CONFIGURATION, FeatureDatatype.BYTE_ARRAY, FeaturePermission.READ_WRITE, new byte[0]);
            specs.put(FEATURE_FIRMWARE_BUILD, new FeatureSpec(FeatureDatatype.BYTE_ARRAY, FeaturePermission.READ, "firmware build"));
            values.put(FEATURE_FIRMWARE_BUILD, (type.id.name() + "-" + serial).getBytes(StandardCharsets.UTF_8));
            if (document) {
                byte[] names = (serial + " RFID\0" + serial + " SAM\0").getBytes(StandardCharsets.UTF_8);
                feature(FeatureId.DOCUMENT_RFID_READER_NAMES, FeatureDatatype.BYTE_ARRAY, FeaturePermission.READ, names);
                feature(FeatureId.DOCUMENT_MRZ_DETECT, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 1);
                feature(FeatureId.DOCUMENT_FACE_DETECT, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 1);
                feature(FeatureId.DOCUMENT_BARCODES_ENABLED, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 1);
            } else {
                feature(FeatureId.GUIDANCE_HAND, FeatureDatatype.INT, FeaturePermission.READ_WRITE, 0);
                feature(FeatureId.SUPPORTED_GUIDANCE_HAND, FeatureDatatype.INT_ARRAY, FeaturePermission.READ, type.hands);
                feature(FeatureId.FINGER_PAD_THRESHOLD, FeatureDatatype.DOUBLE, FeaturePermission.READ_WRITE, 0.5);
                feature(FeatureId.FINGER_MASK_SENSITIVITY, FeatureDatatype.DOUBLE_ARRAY, FeaturePermission.READ_WRITE, new double[] {0.5, 0.5});
                feature(FeatureId.BEEP, FeatureDatatype.INT_ARRAY, FeaturePermission.READ_WRITE, new int[] {2000, 100});
                feature(FeatureId.STATUS_LEDS, FeatureDatatype.BYTE_ARRAY, FeaturePermission.READ_WRITE, new byte[type.leds]);
            }
            Map<Integer, byte[]> typeFeatures = pluginFeatures.get(type.id);
            if (typeFeatures != null) {
                values.putAll(typeFeatures);
            }
        }

        private void feature(FeatureId id, FeatureDatatype type, FeaturePermission permission, Object value) {
            specs.put(id.getValue(), new FeatureSpec(type, permission, id.name().toLowerCase().replace('_', ' ')));
            values.put(id.getValue(), value);
        }

        /** The size of the images the device renders. */
        int[] imageSize() {
            return (int[]) values.get(FeatureId.IMAGE_DIMENSION.getValue());
        }

        int getInt(FeatureId id) {
            return (Integer) values.get(id.getValue());
        }

        /** Checks the rules a device has for a value before it takes it. */
        void set(int id, Object value) throws Failure {
            if (id == FeatureId.CAPTURE_MODE.getValue() && !contains(type.modes, (Integer) value)) {
                throw new Failure(CAPTURE_MODE_NOT_SUPPORTED);
            }
            if (id == FeatureId.GUIDANCE_HAND.getValue() && !contains(type.hands, (Integer) value)
                    || id == FeatureId.STATUS_LEDS.getValue() && ((byte[]) value).length != type.leds) {
                throw new Failure(INVALID_ARGUMENT);
            }
            values.put(id, value);
        }
    }

    /** An open handle: of a device, or of an MRZ. */
    private static final class OpenHandle {
        final Memory pointer = new Memory(1);
        final Scanner scanner;
        StandInMrz mrz;
        FnCallbackT callback;
        Pointer context;
        boolean capturing;

        OpenHandle(Scanner scanner) {
            this.scanner = scanner;
        }
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private interface Call {
        void run() throws Failure;
    }

    private final List<Scanner> scanners = new ArrayList<>();
    private final Map<Long, OpenHandle> handles = new HashMap<>();
    private final Map<DeviceId, Map<Integer, byte[]>> pluginFeatures = new HashMap<>();
    private final ExecutorService driver = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in driver");
        thread.setDaemon(true);
        return thread;
    });
    private int initializeCount;
    private Object context;
    private String version = "1.7.5.1944";

    /**
     * Makes a new stand-in the library every SDK object uses from now on.
     */
    public static StandInLibrary install() {
        StandInLibrary library = new StandInLibrary();
        BaseSdk.nativeLib = library;
        return library;
    }

    // ---- what a test or an example does to the scanners -------------------------------------

    public synchronized void connect(DeviceId id, String serial) {
        for (DeviceType type : DEVICE_TYPES) {
            if (type.id == id) {
                scanners.add(new Scanner(type, serial));
                return;
            }
        }
        throw new IllegalArgumentException("the stand-in has no device type " + id);
    }

    public synchronized void placeDocument(String serial, Document document) {
        scanner(serial).document = document;
    }

    public synchronized void placeFingers(String serial, Finger... fingers) {
        scanner(serial).fingers = new ArrayList<>(Arrays.asList(fingers));
    }

    /** Presses and releases a button of the device; every open handle with a callback sees it. */
    public synchronized void pressButton(String serial, ButtonId button) {
        Scanner scanner = scanner(serial);
        for (OpenHandle handle : handles.values()) {
            if (handle.scanner == scanner && handle.callback != null) {
                for (ButtonState state : ButtonState.values()) {
                    Event event = new Event(handle, CallbackEventId.BUTTON);
                    CbButtonState data = event.add(CallbackEventDataType.BUTTON_STATE, CbButtonState.class);
                    data.id = button.getValue();
                    data.state = state.getValue();
                    event.send();
                }
            }
        }
    }

    /** Waits until the events sent so far have reached their callbacks. */
    public void awaitEvents() throws InterruptedException {
        try {
            driver.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int getInitializeCount() {
        return initializeCount;
    }

    public synchronized int getOpenHandleCount() {
        return handles.size();
    }

    public synchronized Object getContext() {
        return context;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    private Scanner scanner(String serial) {
        for (Scanner scanner : scanners) {
            if (scanner.serial.equals(serial)) {
                return scanner;
            }
        }
        throw new IllegalArgumentException("no device connected with serial " + serial);
    }

    // ---- the library's calls ---------------------------------------------------------------

    private synchronized NativeLong call(Call call) {
        try {
            call.run();
            return new NativeLong(0);
        } catch (Failure failure) {
            return new NativeLong(failure.code);
        }
    }

    private void requireInitialized() throws Failure {
        if (initializeCount == 0) {
            throw new Failure(NOT_INITIALIZED);
        }
    }

    /** Sets the size the caller needs and fails when its buffer holds less. */
    private static void requireCapacity(int needed, long capacity, SizeTByReference size) throws Failure {
        size.setValue(new SizeT(needed));
        if (capacity < needed) {
            throw new Failure(BUFFER_TOO_SMALL);
        }
    }

    private static long capacity(int length, SizeTByReference size) {
        return Math.min(length, size.getValue().longValue());
    }

    @Override
    public NativeLong DBPInitialize(String resourcePath) {
        return call(() -> initializeCount++);
    }

    @Override
    public NativeLong DBPUninitialize() {
        return call(() -> {
            requireInitialized();
            initializeCount--;
        });
    }

    @Override
    public NativeLong DBPSetContext(Object context) {
        return call(() -> this.context = context);
    }

    @Override
    public String DBPGetErrorDescriptionA(NativeLong errorcode) {
        String text = ERRORS.get(errorcode.intValue());
        return text != null ? text : "unknown error " + errorcode;
    }

    @Override
    public NativeLong DBPGetVersionA(ByteBuffer versionBuffer, SizeTByReference bufferLength) {
        return call(() -> putString(version, versionBuffer, bufferLength));
    }

    private static void putString(String value, ByteBuffer buffer, SizeTByReference size) throws Failure {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        requireCapacity(bytes.length + 1, capacity(buffer.capacity(), size), size);
        for (int i = 0; i < bytes.length; i++) {
            buffer.put(i, bytes[i]);
        }
        buffer.put(bytes.length, (byte) 0);
    }

    @Override
    public NativeLong DBPListAvailablePlugins(PluginInfo[] pluginInfoArray, SizeTByReference pluginCount) {
        return call(() -> {
            requireInitialized();
            List<String> plugins = new ArrayList<>();
            for (DeviceType type : DEVICE_TYPES) {
                if (!plugins.contains(type.plugin)) {
                    plugins.add(type.plugin);
                }
            }
            requireCapacity(plugins.size(), capacity(pluginInfoArray.length, pluginCount), pluginCount);
            for (int i = 0; i < plugins.size(); i++) {
                PluginInfo info = new PluginInfo();
                String devices = "";
                for (DeviceType type : DEVICE_TYPES) {
                    devices += type.plugin.equals(plugins.get(i)) ? " " + type.id : "";
                }
                copy("bp" + plugins.get(i), info.pluginId);
                copy(plugins.get(i), info.name);
                copy("serves" + devices, info.description);
                info.pluginVersion.major = 1;
                info.pluginVersion.minor = 7;
                info.pluginVersion.revision = 5;
                info.pluginVersion.build = i;
                pluginInfoArray[i] = info;
            }
        });
    }

    private static void copy(String text, byte[] target) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    @Override
    public NativeLong DBPListSupportedDevices(DeviceTypeInfoStruct[] deviceTypeInfos, SizeTByReference count) {
        return call(() -> {
            requireInitialized();
            requireCapacity(DEVICE_TYPES.size(), capacity(deviceTypeInfos.length, count), count);
            for (int i = 0; i < DEVICE_TYPES.size(); i++) {
                deviceTypeInfos[i] = typeInfo(DEVICE_TYPES.get(i), new DeviceTypeInfoStruct());
            }
        });
    }

    private static DeviceTypeInfoStruct typeInfo(DeviceType type, DeviceTypeInfoStruct info) {
        info.deviceId = type.id.getValue();
        info.deviceIdClass = type.deviceClass.getValue();
        return info;
    }

    @Override
    public NativeLong DBPEnumerateDevices(DeviceInfoStruct[] devices, SizeTByReference deviceCount, int enumerationMode) {
        return call(() -> {
            requireInitialized();
            List<Scanner> found = new ArrayList<>();
            for (Scanner scanner : scanners) {
                if (enumerationMode == DeviceId.ALL.getValue() || enumerationMode == scanner.type.id.getValue()) {
                    found.add(scanner);
                }
            }
            requireCapacity(found.size(), capacity(devices.length, deviceCount), deviceCount);
            for (int i = 0; i < found.size(); i++) {
                DeviceInfoStruct info = new DeviceInfoStruct();
                typeInfo(found.get(i).type, info.deviceTypeInfo);
                copy(found.get(i).serial, info.serial);
                devices[i] = info;
            }
        });
    }

    @Override
    public NativeLong DBPCreateDeviceHandle(PointerByReference handle, DeviceInfoStruct deviceInfo) {
        return call(() -> {
            requireInitialized();
            String serial = deviceInfo.byteAsString(deviceInfo.serial);
            for (Scanner scanner : scanners) {
                if (scanner.serial.equals(serial) && scanner.type.id.getValue() == deviceInfo.deviceTypeInfo.deviceId) {
                    open(handle, new OpenHandle(scanner));
                    return;
                }
            }
            throw new Failure(DEVICE_NOT_FOUND);
        });
    }

    @Override
    public NativeLong DBPCreateDeviceHandleAndroid(PointerByReference handle, DeviceInfoStruct deviceInfo, Object androidData) {
        return DBPCreateDeviceHandle(handle, deviceInfo);
    }

    @Override
    public NativeLong DBPCreateMRZHandle(PointerByReference pbr) {
        return call(() -> {
            requireInitialized();
            open(pbr, new OpenHandle(null));
        });
    }

    private void open(PointerByReference reference, OpenHandle handle) {
        handles.put(Pointer.nativeValue(handle.pointer), handle);
        reference.setValue(handle.pointer);
    }

    @Override
    public NativeLong DBPDestroyHandle(PointerByReference handle) {
        return call(() -> {
            if (handles.remove(Pointer.nativeValue(handle.getValue())) == null) {
                throw new Failure(INVALID_HANDLE);
            }
        });
    }

    private OpenHandle handle(Pointer pointer, boolean device) throws Failure {
        OpenHandle handle = handles.get(Pointer.nativeValue(pointer));
        if (handle == null || (handle.scanner != null) != device) {
            throw new Failure(INVALID_HANDLE);
        }
        return handle;
    }

    // ---- features ----------------------------------------------------------------------------

    @Override
    public NativeLong DBPGetSupportedFeatures(Pointer pointer, Feature[] features, SizeTByReference sizeTByReference) {
        return call(() -> {
            Scanner scanner = handle(pointer, true).scanner;
            requireCapacity(scanner.specs.size(), capacity(features.length, sizeTByReference), sizeTByReference);
            int i = 0;
            for (Map.Entry<Integer, FeatureSpec> spec : scanner.specs.entrySet()) {
                Feature feature = new Feature();
                feature.eId = spec.getKey();
                feature.eType = spec.getValue().type.getValue();
                feature.ePermission = spec.getValue().permission.getValue();
                feature.szDescription = spec.getValue().description;
                features[i++] = feature;
            }
        });
    }

    /** The device behind a handle, once the feature is known to be of the type and permission asked. */
    private Scanner feature(Pointer pointer, int feature, FeatureDatatype type, boolean write) throws Failure {
        Scanner scanner = handle(pointer, true).scanner;
        FeatureSpec spec = scanner.specs.get(feature);
        if (spec == null) {
            throw new Failure(FEATURE_NOT_SUPPORTED);
        }
        if (spec.type != type) {
            throw new Failure(FEATURE_WRONG_TYPE);
        }
        if (write ? !spec.permission.isWriteable() : !spec.permission.isReadable()) {
            throw new Failure(FEATURE_READ_ONLY);
        }
        return scanner;
    }

    private NativeLong set(Pointer pointer, int feature, FeatureDatatype type, Object value) {
        return call(() -> feature(pointer, feature, type, true).set(feature, value));
    }

    private Object get(Pointer pointer, int feature, FeatureDatatype type) throws Failure {
        return feature(pointer, feature, type, false).values.get(feature);
    }

    @Override
    public NativeLong DBPSetFeatureInteger(Pointer pointer, int feature, int value) {
        return set(pointer, feature, FeatureDatatype.INT, value);
    }

    @Override
    public NativeLong DBPSetFeatureDouble(Pointer pointer, int feature, double d) {
        return set(pointer, feature, FeatureDatatype.DOUBLE, d);
    }

    @Override
    public NativeLong DBPSetFeatureDimension(Pointer pointer, int feature, Dimension value) {
        return set(pointer, feature, FeatureDatatype.DIMENSION, new int[] {value.width, value.height});
    }

    @Override
    public NativeLong DBPSetFeatureByteArray(Pointer pointer, int feature, byte[] data, SizeT len) {
        return set(pointer, feature, FeatureDatatype.BYTE_ARRAY, Arrays.copyOf(data, len.intValue()));
    }

    @Override
    public NativeLong DBPSetFeatureIntegerArray(Pointer pointer, int feature, int[] data, SizeT len) {
        return set(pointer, feature, FeatureDatatype.INT_ARRAY, Arrays.copyOf(data, len.intValue()));
    }

    @Override
    public NativeLong DBPSetFeatureDoubleArray(Pointer pointer, int feature, double[] data) {
        return set(pointer, feature, FeatureDatatype.DOUBLE_ARRAY, data.clone());
    }

    @Override
    public NativeLong DBPGetFeatureInteger(Pointer pointer, int feature, IntByReference value) {
        return call(() -> value.setValue((Integer) get(pointer, feature, FeatureDatatype.INT)));
    }

    @Override
    public NativeLong DBPGetFeatureDouble(Pointer pointer, int feature, DoubleByReference value) {
        return call(() -> value.setValue((Double) get(pointer, feature, FeatureDatatype.DOUBLE)));
    }

    @Override
    public NativeLong DBPGetFeatureDimension(Pointer pointer, int feature, Dimension value) {
        return call(() -> {
            int[] dimension = (int[]) get(pointer, feature, FeatureDatatype.DIMENSION);
            value.width = dimension[0];
            value.height = dimension[1];
        });
    }

    @Override
    public NativeLong DBPGetFeatureByteArray(Pointer pointer, int feature, ByteBuffer buffer, SizeTByReference bufferSize) {
        return call(() -> {
            byte[] value = (byte[]) get(pointer, feature, FeatureDatatype.BYTE_ARRAY);
            requireCapacity(value.length, capacity(buffer.capacity(), bufferSize), bufferSize);
            buffer.duplicate().put(value);
        });
    }

    @Override
    public NativeLong DBPGetFeatureIntegerArray(Pointer pointer, int feature, IntBuffer data, SizeTByReference bufferSize) {
        return call(() -> {
            int[] value = (int[]) get(pointer, feature, FeatureDatatype.INT_ARRAY);
            requireCapacity(value.length, capacity(data.capacity(), bufferSize), bufferSize);
            data.duplicate().put(value);
        });
    }

    @Override
    public NativeLong DBPGetFeatureDoubleArray(Pointer pointer, int feature, DoubleBuffer data, SizeTByReference bufferSize) {
        return call(() -> {
            double[] value = (double[]) get(pointer, feature, FeatureDatatype.DOUBLE_ARRAY);
            requireCapacity(value.length, capacity(data.capacity(), bufferSize), bufferSize);
            data.duplicate().put(value);
        });
    }

    /**
     * Only {@link CallId#DBP_CALL_SET_PLUGIN_FEATURE}: the input is a PluginFeature in native
     * memory (device id, then a FeatureValue: feature id, size, pointer to the bytes). The bytes
     * become that feature's value on every device of that type, now and when connected later.
     */
    @Override
    public NativeLong DBPExecute(Pointer handle, int function, Pointer inputBuffer, SizeT inputBufferSize,
                                 PointerByReference ppOutputBuffer, SizeTByReference outputBufferSize) {
        return call(() -> {
            if (function != CallId.DBP_CALL_SET_PLUGIN_FEATURE.getValue() || inputBuffer == null) {
                throw new Failure(INVALID_ARGUMENT);
            }
            int deviceId = inputBuffer.getInt(0);
            FeatureValue value = new FeatureValue(inputBuffer.share(4));
            byte[] bytes = value.nSize == 0 ? new byte[0] : value.pValue.getByteArray(0, value.nSize);
            DeviceType type = null;
            for (DeviceType candidate : DEVICE_TYPES) {
                type = candidate.id.getValue() == deviceId ? candidate : type;
            }
            if (type == null) {
                throw new Failure(DEVICE_NOT_FOUND);
            }
            FeatureSpec spec = new Scanner(type, "").specs.get(value.eFeature);
            if (spec == null || spec.type != FeatureDatatype.BYTE_ARRAY) {
                throw new Failure(spec == null ? FEATURE_NOT_SUPPORTED : FEATURE_WRONG_TYPE);
            }
            if (!pluginFeatures.containsKey(type.id)) {
                pluginFeatures.put(type.id, new HashMap<>());
            }
            pluginFeatures.get(type.id).put(value.eFeature, bytes);
            for (Scanner scanner : scanners) {
                if (scanner.type == type) {
                    scanner.values.put(value.eFeature, bytes.clone());
                }
            }
        });
    }

    // ---- MRZ ---------------------------------------------------------------------------------

    @Override
    public NativeLong DBPSetMRZ(Pointer pointer, String mrz) {
        return call(() -> {
            OpenHandle handle = handle(pointer, false);
            try {
                handle.mrz = new StandInMrz(mrz);
            } catch (RuntimeException e) {
                throw new Failure(INVALID_MRZ);
            }
        });
    }

    private String property(Pointer pointer, String property) throws Failure {
        StandInMrz mrz = handle(pointer, false).mrz;
        if (mrz == null) {
            throw new Failure(NO_MRZ);
        }
        String value = mrz.properties.get(property);
        if (value == null) {
            throw new Failure(PROPERTY_NOT_AVAILABLE);
        }
        return value;
    }

    @Override
    public NativeLong DBPGetPropertyA(Pointer pointer, String property, ByteBuffer str, SizeTByReference cb) {
        return call(() -> putString(property(pointer, property), str, cb));
    }

    @Override
    public NativeLong DBPGetPropertyLongA(Pointer pointer, String property, NativeLongByReference value) {
        return call(() -> {
            String text = property(pointer, property);
            if (!text.matches("-?[0-9]+")) {
                throw new Failure(INVALID_ARGUMENT);
            }
            value.setValue(new NativeLong(Long.parseLong(text)));
        });
    }

    // ---- capture -----------------------------------------------------------------------------

    @Override
    public NativeLong DBPRegisterCallback(Pointer handle, FnCallbackT callback, Pointer context) {
        return call(() -> {
            OpenHandle open = handle(handle, true);
            open.callback = callback;
            open.context = context;
        });
    }

    @Override
    public NativeLong DBPSetCaptureMode(Pointer handle, int captureMode) {
        return call(() -> handle(handle, true).scanner.set(FeatureId.CAPTURE_MODE.getValue(), captureMode));
    }

    /**
     * Sends START. With continuous auto capture on, the capture then runs at once; otherwise it
     * waits for {@link #DBPTriggerCapture}.
     */
    @Override
    public NativeLong DBPStartCapture(Pointer handle) {
        return call(() -> {
            OpenHandle open = capture(handle, false);
            new Event(open, CallbackEventId.START).send();
            if (open.scanner.getInt(FeatureId.CONTINUOUS_AUTO_CAPTURE) != 0) {
                acquire(open);
            } else {
                open.capturing = true;
            }
        });
    }

    @Override
    public NativeLong DBPTriggerCapture(Pointer handle) {
        return call(() -> acquire(capture(handle, true)));
    }

    @Override
    public NativeLong DBPStopCapture(Pointer handle) {
        return DBPCancelCapture(handle);
    }

    @Override
    public NativeLong DBPCancelCapture(Pointer handle) {
        return call(() -> {
            OpenHandle open = capture(handle, true);
            open.capturing = false;
            new Event(open, CallbackEventId.STOP).send();
        });
    }

    private OpenHandle capture(Pointer pointer, boolean running) throws Failure {
        OpenHandle handle = handle(pointer, true);
        if (handle.capturing != running) {
            throw new Failure(CAPTURE_STATE);
        }
        return handle;
    }

    /** Takes what lies on the scanner, sends its images and results, then STOP. */
    private void acquire(OpenHandle handle) {
        handle.capturing = false;
        Scanner scanner = handle.scanner;
        boolean documentMode = scanner.getInt(FeatureId.CAPTURE_MODE) == CaptureMode.DOCUMENT.getValue();
        if (documentMode ? scanner.document == null : scanner.fingers.isEmpty()) {
            Event event = new Event(handle, CallbackEventId.ERROR);
            CbDataError error = event.add(CallbackEventDataType.ERROR, CbDataError.class);
            error.returnCode = new NativeLong(NOTHING_PLACED);
            error.message = ERRORS.get(NOTHING_PLACED);
            event.send();
        } else if (documentMode) {
            sendDocument(handle, scanner.document);
        } else {
            sendFingers(handle, scanner.fingers);
        }
        scanner.captures++;
        scanner.document = null;
        scanner.fingers = new ArrayList<>();
        new Event(handle, CallbackEventId.STOP).send();
    }

    private void sendDocument(OpenHandle handle, Document document) {
        Scanner scanner = handle.scanner;
        String[] lines = document.mrz.trim().split("\r?\n");
        int width = scanner.imageSize()[0];
        int height = scanner.imageSize()[1];
        int mrzTop = height - 5 * lines.length - 2;
        Event event = new Event(handle, CallbackEventId.DOCUMENT_DETECT);
        addImage(event, ImageDataSource.DOC_WHITE, StandInImages.document(width, height, lines, mrzTop, document.face));

        if (scanner.getInt(FeatureId.DOCUMENT_MRZ_DETECT) != 0) {
            CbDataMrz mrz = event.add(CallbackEventDataType.DOC_MRZ, CbDataMrz.class);
            try {
                // The argument maps one value: the lowest error bit, or OK.
                mrz.checkDigitError = Integer.lowestOneBit(new StandInMrz(document.mrz).checkDigitErrors);
            } catch (RuntimeException e) {
                mrz.returnCode = new NativeLong(INVALID_MRZ);
                mrz.checkDigitError = MrzCheckDigitError.NOT_CHECKED.getValue();
            }
            mrz.mrz = document.mrz;
            corners(2, mrzTop, width - 3, height - 3, mrz.positionTL, mrz.positionTR, mrz.positionBL, mrz.positionBR);
        }
        if (scanner.getInt(FeatureId.DOCUMENT_BARCODES_ENABLED) != 0) {
            CBDataBarcodeResult result = event.add(CallbackEventDataType.DOC_BARCODE, CBDataBarcodeResult.class);
            int count = document.barcodes.size();
            result.source = ImageDataSource.DOC_WHITE.getValue();
            result.returnCode = new NativeLong(count == 0 ? NO_BARCODE : 0);
            result.barcodeCount = count;
            List<BarcodeData> barcodes = event.array(BarcodeData.class, count);
            for (int i = 0; i < count; i++) {
                BarcodeData barcode = barcodes.get(i);
                byte[] data = document.barcodes.get(i);
                barcode.barcodeType = document.barcodeTypes.get(i).getValue();
                barcode.dataSize = data.length;
                barcode.data = event.memory(data);
                corners(width - 20, 4 + 12 * i, width - 4, 14 + 12 * i,
                        barcode.positionTL, barcode.positionTR, barcode.positionBL, barcode.positionBR);
            }
            result.barcodes = count == 0 ? null : barcodes.get(0).getPointer();
        }
        if (document.face && scanner.getInt(FeatureId.DOCUMENT_FACE_DETECT) != 0) {
            CbDataFace face = event.add(CallbackEventDataType.DOC_FACE, CbDataFace.class);
            byte[] photo = StandInImages.face(StandInImages.FACE_RIGHT - StandInImages.FACE_LEFT, StandInImages.FACE_BOTTOM - StandInImages.FACE_TOP);
            face.bih = event.memory(photo);
            face.bihSize = photo.length;
            corners(StandInImages.FACE_LEFT, StandInImages.FACE_TOP, StandInImages.FACE_RIGHT - 1, StandInImages.FACE_BOTTOM - 1,
                    face.positionTL, face.positionTR, face.positionBL, face.positionBR);
        }
        addInternalData(event, scanner);
        event.send();
        new Event(handle, CallbackEventId.DOCUMENT_REMOVE).send();
    }

    private void sendFingers(OpenHandle handle, List<Finger> placed) {
        Scanner scanner = handle.scanner;
        List<Finger> fingers = new ArrayList<>(placed);
        fingers.sort((a, b) -> a.position.getValue() - b.position.getValue());
        int count = fingers.size();
        int width = scanner.imageSize()[0];
        int height = scanner.imageSize()[1];

        // One preview as each finger comes down, the last one showing them all.
        for (int shown = 1; shown <= count; shown++) {
            Event preview = new Event(handle, CallbackEventId.FINGER_IMAGE);
            CbDataImageSequence image = preview.add(CallbackEventDataType.IMG_SEQUENCE, CbDataImageSequence.class);
            byte[] dib = StandInImages.fingers(width, height, count, shown);
            image.source = ImageDataSource.FP_IR_PREVIEW.getValue();
            image.bih = preview.memory(dib);
            image.BIHSize = dib.length;
            image.sequenceNumber = shown;
            preview.send();
        }

        Event event = new Event(handle, CallbackEventId.FINGER_DETECT);
        addImage(event, ImageDataSource.FP_IR, StandInImages.fingers(width, height, count, count));

        CbFingerprintSegmentationResult segmentation = event.add(CallbackEventDataType.FP_SEGMENTATION, CbFingerprintSegmentationResult.class);
        segmentation.hand = hand(fingers).getValue();
        segmentation.fingerCount = count;
        List<FingerprintSegmentData> segments = event.array(FingerprintSegmentData.class, count);
        double threshold = (Double) scanner.values.get(FeatureId.FINGER_PAD_THRESHOLD.getValue());
        CbDataLivenessResult liveness = event.add(CallbackEventDataType.FP_LIVEINFO, CbDataLivenessResult.class);
        List<DataLivenessInfo> livenessInfos = event.array(DataLivenessInfo.class, count);
        CbDataPadResult pad = event.add(CallbackEventDataType.FP_PAD_INFO, CbDataPadResult.class);
        List<DataPadInfo> padInfos = event.array(DataPadInfo.class, count);
        double sum = 0;
        liveness.livenessScoreMin = 1;
        for (int i = 0; i < count; i++) {
            Finger finger = fingers.get(i);
            int slot = width / count;
            FingerprintSegmentData segment = segments.get(i);
            byte[] dib = StandInImages.fingers(slot, height, 1, 1);
            segment.index = i;
            segment.nistPosition = finger.position.getValue();
            segment.bih = event.memory(dib);
            segment.bihSize = dib.length;
            corners(i * slot, 0, (i + 1) * slot - 1, height - 1,
                    segment.positionTL, segment.positionTR, segment.positionBL, segment.positionBR);

            livenessInfos.get(i).index = i;
            livenessInfos.get(i).livenessScore = finger.liveness;
            sum += finger.liveness;
            liveness.livenessScoreMin = Math.min(liveness.livenessScoreMin, finger.liveness);

            padInfos.get(i).index = i;
            padInfos.get(i).padScore = finger.padScore;
            padInfos.get(i).attackDetected = finger.padScore > threshold ? 1 : 0;
            pad.attackDetected |= padInfos.get(i).attackDetected;
        }
        segmentation.segments = count == 0 ? null : segments.get(0).getPointer();
        liveness.fingerCount = count;
        liveness.livenessScoreMean = sum / count;
        liveness.livenessInfo = livenessInfos.get(0).getPointer();
        pad.fingerCount = count;
        pad.padInfo = padInfos.get(0).getPointer();

        List<DiagnosticInfo> diagnostics = diagnose(fingers, scanner.getInt(FeatureId.GUIDANCE_HAND));
        CbDataDiagnosticInfo diagnostic = event.add(CallbackEventDataType.DIAG_INFO, CbDataDiagnosticInfo.class);
        diagnostic.diagInfoCount = diagnostics.size();
        if (!diagnostics.isEmpty()) {
            Memory codes = event.memory(new byte[4 * diagnostics.size()]);
            for (int i = 0; i < diagnostics.size(); i++) {
                codes.setInt(4L * i, diagnostics.get(i).getValue());
            }
            diagnostic.diagnosticInfo = codes;
        }
        if (scanner.getInt(FeatureId.CAPTURE_MODE) == CaptureMode.FINGER_ROLLED.getValue()) {
            CbDataRollInfo roll = event.add(CallbackEventDataType.FP_ROLLINFO, CbDataRollInfo.class);
            roll.returnCode = new NativeLong(count == 1 ? 0 : ROLL_NEEDS_ONE_FINGER);
        }
        addInternalData(event, scanner);
        event.send();
    }

    private static SegmentationHand hand(List<Finger> fingers) {
        boolean right = false;
        boolean left = false;
        boolean thumbs = true;
        for (Finger finger : fingers) {
            int position = finger.position.getValue();
            right |= position <= NistFingerPosition.RIGHT_LITTLE.getValue();
            left |= position >= NistFingerPosition.LEFT_THUMB.getValue();
            thumbs &= finger.position == NistFingerPosition.RIGHT_THUMB || finger.position == NistFingerPosition.LEFT_THUMB;
        }
        if (thumbs && right && left) {
            return SegmentationHand.THUMBS;
        }
        return right == left ? SegmentationHand.UNKOWN_HAND : right ? SegmentationHand.RIGHT_HAND : SegmentationHand.LEFT_HAND;
    }

    /** Compares the fingers placed with those the guidance hand asks for. */
    private static List<DiagnosticInfo> diagnose(List<Finger> fingers, int guidance) {
        List<Integer> expected = new ArrayList<>();
        GuidanceHandPosition hand = GuidanceHandPosition.fromInteger(guidance);
        if (guidance >= GuidanceHandPosition.FLAT_RIGHT_THUMB.getValue() && guidance <= GuidanceHandPosition.ROLL_LEFT_LITTLE.getValue()) {
            expected.add((guidance - 1) % 10 + 1);
        } else if (hand == GuidanceHandPosition.SLAP_2_THUMBS) {
            expected.addAll(Arrays.asList(1, 6));
        } else if (hand == GuidanceHandPosition.SLAP_4_RIGHT) {
            expected.addAll(Arrays.asList(2, 3, 4, 5));
        } else if (hand == GuidanceHandPosition.SLAP_4_LEFT) {
            expected.addAll(Arrays.asList(7, 8, 9, 10));
        }
        List<DiagnosticInfo> diagnostics = new ArrayList<>();
        if (expected.isEmpty()) {
            return diagnostics;
        }
        for (Finger finger : fingers) {
            if (!expected.contains(finger.position.getValue())) {
                diagnostics.add(DiagnosticInfo.FINGER_FLAT_WRONG_HAND);
                break;
            }
        }
        if (fingers.size() > expected.size()) {
            diagnostics.add(DiagnosticInfo.FINGER_FLAT_TOO_MANY_FINGER);
        } else if (fingers.size() < expected.size()) {
            diagnostics.add(DiagnosticInfo.FINGER_FLAT_NOT_ENOUGH_FINGER);
        }
        return diagnostics;
    }

    private void addImage(Event event, ImageDataSource source, byte[] dib) {
        CbDataImage image = event.add(CallbackEventDataType.IMG, CbDataImage.class);
        image.source = source.getValue();
        image.bih = event.memory(dib);
        image.BIHSize = dib.length;
    }

    /** With INTERNAL_DATA set to 1: the device's own record of the capture. */
    private void addInternalData(Event event, Scanner scanner) {
        if (scanner.getInt(FeatureId.INTERNAL_DATA) == 1) {
            CbData internal = event.add(CallbackEventDataType.INTERNAL_DATA, CbData.class);
            byte[] record = (scanner.serial + ":" + (scanner.captures + 1)).getBytes(StandardCharsets.UTF_8);
            internal.data = event.memory(record);
            internal.size = new SizeT(record.length);
        }
    }

    private static void corners(int left, int top, int right, int bottom, Position tl, Position tr, Position bl, Position br) {
        tl.x = bl.x = left;
        tr.x = br.x = right;
        tl.y = tr.y = top;
        bl.y = br.y = bottom;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * One callback event: its arguments are structs in native memory, an array of
     * CallbackEventArgument pointing at them, all kept until the callback returns.
     */
    private final class Event {
        private final OpenHandle handle;
        private final CallbackEventId id;
        private final List<Object> keep = new ArrayList<>();
        private final List<Structure> structs = new ArrayList<>();
        private final List<Integer> types = new ArrayList<>();
        private final List<Structure> arguments = new ArrayList<>();

        Event(OpenHandle handle, CallbackEventId id) {
            this.handle = handle;
            this.id = id;
        }

        <T extends Structure> T add(CallbackEventDataType type, Class<T> struct) {
            T argument = array(struct, 1).get(0);
            types.add(type.getValue());
            arguments.add(argument);
            return argument;
        }

        /** Structs one after another in one block of native memory, zeroed. */
        <T extends Structure> List<T> array(Class<T> struct, int count) {
            Memory probe = new Memory(1024);
            probe.clear();
            int size = Structure.newInstance(struct, probe).size();
            Memory block = new Memory((long) size * Math.max(count, 1));
            block.clear();
            keep.add(block);
            List<T> array = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                T element = Structure.newInstance(struct, block.share((long) size * i));
                structs.add(element);
                array.add(element);
            }
            return array;
        }

        Memory memory(byte[] bytes) {
            Memory memory = new Memory(Math.max(bytes.length, 1));
            memory.write(0, bytes, 0, bytes.length);
            keep.add(memory);
            return memory;
        }

        /** Queues the event for the driver thread; events reach the callback in order. */
        void send() {
            FnCallbackT callback = handle.callback;
            if (callback == null) {
                return;
            }
            for (Structure struct : structs) {
                struct.write();
            }
            List<CallbackEventArgument> array = array(CallbackEventArgument.class, arguments.size());
            for (int i = 0; i < arguments.size(); i++) {
                array.get(i).dataType = types.get(i);
                array.get(i).data = arguments.get(i).getPointer();
                array.get(i).write();
            }
            Pointer first = array.isEmpty() ? null : array.get(0).getPointer();
            driver.execute(() -> {
                callback.callback(handle.pointer, id.getValue(), first, new SizeT(arguments.size()), handle.context);
                keep.clear();
            });
        }
    }
}
