/*
 * Runs captures on the LF10 and XF9 that StandInLibrary connects, and checks that each callback
 * argument type arrives typed and in order. Each test places a document or fingers, or presses a
 * button, opens a Device and starts a capture. It then reads the events that the registered
 * callback appended to the shared list. The helpers ids and arguments first call awaitEvents, so
 * they read only after all pending events have been delivered. The last test calls
 * FunctionCallback.Cdecl directly with a native argument array built by hand, so no scanner is
 * involved there.
 */
package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.BarcodeType;
import com.bravira.biometricpassportsdk.enums.ButtonId;
import com.bravira.biometricpassportsdk.enums.ButtonState;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.enums.CaptureMode;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DiagnosticInfo;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.enums.GuidanceHandPosition;
import com.bravira.biometricpassportsdk.enums.ImageDataSource;
import com.bravira.biometricpassportsdk.enums.MrzCheckDigitError;
import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.enums.SegmentationHand;
import com.bravira.biometricpassportsdk.structs.CallbackEventArgument;
import com.bravira.biometricpassportsdk.wrapped.Barcode;
import com.bravira.biometricpassportsdk.wrapped.DeviceCallbackEventArgument;
import com.bravira.biometricpassportsdk.wrapped.PadInfo;
import com.bravira.biometricpassportsdk.wrapped.arguments.BarcodeArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ButtonStateArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.DiagnosticInfoArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ErrorArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.EventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.FaceArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.FingerprintSegment;
import com.bravira.biometricpassportsdk.wrapped.arguments.FingerprintSegmentationArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageSequenceArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.InternalArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.LivenessResultArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.MrzArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.PadResultArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.RollInfoArgument;
import com.bravira.common.jna.SizeT;
import com.sun.jna.Memory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Captures with callbacks through the stand-in: every callback argument type reaches the caller.
 */
public class CaptureTest {

    /**
     * Two MRZ lines of 44 characters joined by a newline. capturesDocument expects the MrzArgument
     * to return this exact text with check-digit result OK, so editing one character here can
     * break those assertions.
     */
    static final String PASSPORT = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    /**
     * Installed fresh for every test. It holds the connected scanners and whatever is placed on
     * them.
     */
    private StandInLibrary scanners;
    private BiometricPassportSdk sdk;
    /**
     * Filled by the callback registered in open and read by ids and arguments. JUnit 4 builds a
     * new instance for each test, so only capturesInTriggeredModeAndCancels has to clear it
     * between two captures.
     */
    private final List<DeviceCallbackEventArgument> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // install comes before the SDK is constructed, and the scanners are connected before any
        // test enumerates them. In setUp there is exactly one LF10 and one XF9.
        scanners = StandInLibrary.install();
        scanners.connect(DeviceId.LF10, "LF10-1");
        scanners.connect(DeviceId.XF9, "XF9-1");
        sdk = new BiometricPassportSdk();
    }

    @After
    public void tearDown() throws Exception {
        // Devices are already closed by each test's try-with-resources. This balances the
        // initialize done by the SDK constructor.
        sdk.close();
    }

    private Device open(DeviceId id) throws BiometricPassportException {
        // Index 0 is LF10-1 or XF9-1, because setUp connects one scanner of each type. With none
        // connected, the array access would throw.
        Device device = sdk.createDevice(sdk.enumerateDevices(id)[0]);
        // Registered before startCapture, so the START event is caught. Each event is appended in
        // arrival order while holding the list's lock.
        device.registerCallback((source, event) -> {
            synchronized (events) {
                events.add(event);
            }
        });
        return device;
    }

    /**
     * Returns the ids of every event since the list was last cleared, not only new ones. For
     * example, a second call after triggerCapture still begins with the earlier START.
     */
    private List<CallbackEventId> ids() throws InterruptedException {
        scanners.awaitEvents();
        List<CallbackEventId> ids = new ArrayList<>();
        for (DeviceCallbackEventArgument event : events) {
            ids.add(event.getCallbackEventId());
        }
        return ids;
    }

    /**
     * Flattens the arguments of all events in event order and keeps those that are instances of
     * type. get(0) is therefore the first match across the whole capture, whichever event carried
     * it.
     */
    private <T extends EventArgument> List<T> arguments(Class<T> type) throws InterruptedException {
        scanners.awaitEvents();
        List<T> found = new ArrayList<>();
        for (DeviceCallbackEventArgument event : events) {
            for (EventArgument argument : event.getEventArguments()) {
                if (type.isInstance(argument)) {
                    found.add(type.cast(argument));
                }
            }
        }
        return found;
    }

    private static StandInLibrary.Finger finger(NistFingerPosition position, double liveness, double padScore) {
        return new StandInLibrary.Finger(position, liveness, padScore);
    }

    @Test
    public void capturesDocument() throws Exception {
        // The two barcodes are added in order QRCODE then PDF417. The BarcodeArgument must keep
        // that order and return the raw bytes unchanged, including the 0xFF byte.
        scanners.placeDocument("XF9-1", new StandInLibrary.Document(PASSPORT)
                .withBarcode(BarcodeType.QRCODE, "first".getBytes(StandardCharsets.UTF_8))
                .withBarcode(BarcodeType.PDF417, new byte[] {0, 1, 2, (byte) 0xFF})
                .withFace());
        try (Device device = open(DeviceId.XF9)) {
            device.setCaptureMode(CaptureMode.DOCUMENT);
            device.startCapture();

            // A document capture yields no image-sequence events. Detect and remove sit between
            // START and STOP, and all the arguments checked below ride on these four events.
            assertEquals(Arrays.asList(CallbackEventId.START, CallbackEventId.DOCUMENT_DETECT,
                    CallbackEventId.DOCUMENT_REMOVE, CallbackEventId.STOP), ids());
            ImageArgument image = arguments(ImageArgument.class).get(0);
            assertEquals(ImageDataSource.DOC_WHITE, image.getSource());
            // Width and height come from the bitmap info header that the image argument carries.
            assertEquals(88, image.bitmapInfoHeaderData().getWidth());
            assertEquals(60, image.bitmapInfoHeaderData().getHeight());

            MrzArgument mrz = arguments(MrzArgument.class).get(0);
            assertEquals(0, mrz.getReturnCode());
            assertEquals(PASSPORT, mrz.getMrz());
            assertEquals(MrzCheckDigitError.OK, mrz.getCheckDigitError());

            Barcode[] barcodes = arguments(BarcodeArgument.class).get(0).getBarcodes();
            assertEquals(2, barcodes.length);
            assertEquals(BarcodeType.QRCODE, barcodes[0].getType());
            assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), barcodes[0].getData());
            assertEquals(BarcodeType.PDF417, barcodes[1].getType());
            assertArrayEquals(new byte[] {0, 1, 2, (byte) 0xFF}, barcodes[1].getData());

            FaceArgument face = arguments(FaceArgument.class).get(0);
            assertEquals(0, face.getReturnCode());
            // The face box is given as a top-left and a bottom-right point, and the cropped face
            // has its own bitmap header.
            assertEquals(4, face.getPositionTL().x);
            assertEquals(29, face.getPositionBR().y);
            assertEquals(20, face.getBitmapInfoHeaderData().getWidth());
        }
    }

    @Test
    public void documentWithoutBarcodeGivesNoBarcodes() throws Exception {
        // Nothing is added to the document, neither barcode nor face.
        scanners.placeDocument("XF9-1", new StandInLibrary.Document(PASSPORT));
        try (Device device = open(DeviceId.XF9)) {
            device.startCapture();

            BarcodeArgument barcodes = arguments(BarcodeArgument.class).get(0);
            // With no barcode the argument is still delivered, but with return code NO_BARCODE and
            // a null array, not an empty one. Without withFace no FaceArgument is sent at all.
            assertEquals(StandInLibrary.NO_BARCODE, barcodes.getReturnCode());
            assertNull(barcodes.getBarcodes());
            assertTrue(arguments(FaceArgument.class).isEmpty());
        }
    }

    @Test
    public void capturesFourFingers() throws Exception {
        // The fingers are placed as middle, index, ring. The segments asserted below come out as
        // index, middle, ring, so they follow hand position, not placement order.
        scanners.placeFingers("LF10-1",
                finger(NistFingerPosition.RIGHT_MIDDLE, 0.8, 0.1),
                finger(NistFingerPosition.RIGHT_INDEX, 0.9, 0.2),
                finger(NistFingerPosition.RIGHT_RING, 0.4, 0.7));
        try (Device device = open(DeviceId.LF10)) {
            // SLAP_4_RIGHT expects four fingers while three are placed. That is why the
            // DiagnosticInfoArgument reports FINGER_FLAT_NOT_ENOUGH_FINGER.
            device.setGuidanceHandPositon(GuidanceHandPosition.SLAP_4_RIGHT);
            device.startCapture();

            // Three FINGER_IMAGE previews come before the single FINGER_DETECT, which carries
            // segmentation, liveness, pad and diagnostic arguments.
            assertEquals(Arrays.asList(CallbackEventId.START, CallbackEventId.FINGER_IMAGE, CallbackEventId.FINGER_IMAGE,
                    CallbackEventId.FINGER_IMAGE, CallbackEventId.FINGER_DETECT, CallbackEventId.STOP), ids());
            List<Integer> previews = new ArrayList<>();
            for (ImageSequenceArgument preview : arguments(ImageSequenceArgument.class)) {
                assertEquals(CallbackEventDataType.IMG_SEQUENCE, preview.getDataType());
                assertEquals(ImageDataSource.FP_IR_PREVIEW, preview.getSource());
                previews.add(preview.getSequenceNumber());
            }
            // Preview sequence numbers start at 1, not 0.
            assertEquals(Arrays.asList(1, 2, 3), previews);

            FingerprintSegmentationArgument segmentation = arguments(FingerprintSegmentationArgument.class).get(0);
            assertEquals(SegmentationHand.RIGHT_HAND, segmentation.getSegmentationHand());
            FingerprintSegment[] segments = segmentation.getFingerprintSegments();
            assertEquals(3, segments.length);
            assertEquals(NistFingerPosition.RIGHT_INDEX, segments[0].getNistPosition());
            assertEquals(NistFingerPosition.RIGHT_RING, segments[2].getNistPosition());
            // getIndex is the zero-based slot in the segment array, so the ring finger in slot 2
            // reports 2.
            assertEquals(2, segments[2].getIndex());
            // Three fingers side by side on the 96 pixels wide image.
            assertEquals(32, segments[1].getPositionTL().x);
            // The middle segment spans 96 / 3 = 32 pixels: it starts at x 32 and ends at 32 + 32 -
            // 1 = 63, inclusive.
            assertEquals(63, segments[1].getPositionBR().x);
            assertEquals(32, segments[1].getBitmapInfoHeaderData().getWidth());

            LivenessResultArgument liveness = arguments(LivenessResultArgument.class).get(0);
            // The mean is (0.9 + 0.8 + 0.4) / 3 = 0.7, which needs a tolerance because of
            // floating-point summing. The minimum 0.4 is an input value and compares exactly.
            // Entry 1 is the middle finger's 0.8, so liveness infos follow the segment order.
            assertEquals(0.7, liveness.getLivenessScoreMean(), 1e-9);
            assertEquals(0.4, liveness.getLivenessScoreMin(), 0);
            assertEquals(0.8, liveness.getLivenessInfos()[1].getLivenessScore(), 0);

            PadResultArgument pad = arguments(PadResultArgument.class).get(0);
            // The overall flag is set because one finger is flagged. Entry 0 is the index finger,
            // score 0.2, not flagged. Entry 2 is the ring finger, score 0.7, flagged.
            assertTrue(pad.isAttackDetected());
            PadInfo[] padInfos = pad.getPadInfos();
            assertEquals(3, pad.getFingerCount());
            assertEquals(false, padInfos[0].isAttackDetected());
            assertEquals(true, padInfos[2].isAttackDetected());
            assertEquals(0.7, padInfos[2].getPadScore(), 0);

            assertArrayEquals(new DiagnosticInfo[] {DiagnosticInfo.FINGER_FLAT_NOT_ENOUGH_FINGER},
                    arguments(DiagnosticInfoArgument.class).get(0).getInfos());
            // Roll information only comes in FINGER_ROLLED mode, as the next test shows.
            assertTrue(arguments(RollInfoArgument.class).isEmpty());
        }
    }

    @Test
    public void capturesRolledFinger() throws Exception {
        scanners.placeFingers("LF10-1", finger(NistFingerPosition.LEFT_THUMB, 0.9, 0.1));
        try (Device device = open(DeviceId.LF10)) {
            // In rolled mode a RollInfoArgument with return code 0 arrives, and the single placed
            // finger is segment 0.
            device.setCaptureMode(CaptureMode.FINGER_ROLLED);
            device.startCapture();

            assertEquals(0, arguments(RollInfoArgument.class).get(0).getReturnCode());
            FingerprintSegment segment = arguments(FingerprintSegmentationArgument.class).get(0).getFingerprintSegments()[0];
            assertEquals(NistFingerPosition.LEFT_THUMB, segment.getNistPosition());
        }
    }

    @Test
    public void capturesInTriggeredModeAndCancels() throws Exception {
        scanners.placeFingers("LF10-1", finger(NistFingerPosition.LEFT_INDEX, 0.9, 0.1));
        try (Device device = open(DeviceId.LF10)) {
            // With CONTINUOUS_AUTO_CAPTURE at 0, startCapture only emits START and then waits for
            // triggerCapture.
            device.setFeature(FeatureId.CONTINUOUS_AUTO_CAPTURE, 0);
            device.startCapture();
            assertEquals(Arrays.asList(CallbackEventId.START), ids());
            device.triggerCapture();
            // After the trigger the list reads START, FINGER_IMAGE, FINGER_DETECT, STOP, so detect
            // is at index 2 and stop at index 3.
            assertEquals(CallbackEventId.FINGER_DETECT, ids().get(2));
            assertEquals(CallbackEventId.STOP, ids().get(3));

            // Cleared so the next ids() sees only the second capture. Cancelling gives just START
            // and STOP, with no detect, even though the finger is still placed.
            events.clear();
            device.startCapture();
            device.cancelCapture();
            assertEquals(Arrays.asList(CallbackEventId.START, CallbackEventId.STOP), ids());
        }
    }

    @Test
    public void pressesButton() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            // One press yields two BUTTON events, PRESSED then RELEASED, both for the same button
            // id.
            scanners.pressButton("LF10-1", ButtonId.OK);

            assertEquals(Arrays.asList(CallbackEventId.BUTTON, CallbackEventId.BUTTON), ids());
            List<ButtonStateArgument> states = arguments(ButtonStateArgument.class);
            assertEquals(ButtonId.OK, states.get(0).getId());
            assertEquals(ButtonState.PRESSED, states.get(0).getState());
            assertEquals(ButtonState.RELEASED, states.get(1).getState());
        }
    }

    @Test
    public void captureWithNothingPlacedGivesError() throws Exception {
        try (Device device = open(DeviceId.LF10)) {
            device.startCapture();

            // With nothing placed, the failure arrives as an ERROR event between START and STOP,
            // not as an exception from startCapture.
            assertEquals(Arrays.asList(CallbackEventId.START, CallbackEventId.ERROR, CallbackEventId.STOP), ids());
            ErrorArgument error = arguments(ErrorArgument.class).get(0);
            assertEquals(StandInLibrary.NOTHING_PLACED, error.getReturnCode());
            // Both the code and the text are the library's own, carried through the ErrorArgument.
            assertEquals("nothing placed on the scanner", error.getMessage());
        }
    }

    @Test
    public void capturesInternalData() throws Exception {
        scanners.placeFingers("LF10-1", finger(NistFingerPosition.RIGHT_THUMB, 0.9, 0.1));
        try (Device device = open(DeviceId.LF10)) {
            // The InternalArgument is only expected with INTERNAL_DATA set to 1.
            device.setFeature(FeatureId.INTERNAL_DATA, 1);
            device.startCapture();

            InternalArgument internal = arguments(InternalArgument.class).get(0);
            assertEquals(0, internal.getReturnCode());
            // The data is compared as the exact UTF-8 bytes of the serial followed by ":1".
            assertArrayEquals("LF10-1:1".getBytes(StandardCharsets.UTF_8), internal.getInternalData());
        }
    }

    @Test
    public void argumentOfUnknownDataTypeIsDroppedAndTheOthersArrive() {
        // The BUTTON_STATE payload is two 4-byte ints: the button id at offset 0 and the state at
        // offset 4.
        Memory state = new Memory(8);
        state.setInt(0, ButtonId.LEFT.getValue());
        state.setInt(4, ButtonState.RELEASED.getValue());
        // Two CallbackEventArgument structs are laid out back to back. clear() zeroes the first,
        // so only its dataType is set.
        Memory array = new Memory(2L * CallbackEventArgument.SIZE);
        array.clear();
        CallbackEventArgument unknown = new CallbackEventArgument(array);
        // 999 matches no CallbackEventDataType value.
        unknown.dataType = 999;
        unknown.write();
        // share at offset SIZE places the second struct right after the first in the same block,
        // which is how the callback walks a native array.
        CallbackEventArgument button = new CallbackEventArgument(array.share(CallbackEventArgument.SIZE));
        button.dataType = CallbackEventDataType.BUTTON_STATE.getValue();
        button.data = state;
        button.write();

        // The callback is invoked directly with a count of 2. The lambda appends synchronously, so
        // events.get(0) can be read without awaitEvents.
        new FunctionCallback.Cdecl(null, (device, event) -> events.add(event))
                .callback(null, CallbackEventId.BUTTON.getValue(), array, new SizeT(2), null);

        List<EventArgument> arguments = events.get(0).getEventArguments();
        // Only the argument with the unknown type is dropped. The BUTTON_STATE one after it is
        // still decoded and delivered.
        assertEquals(1, arguments.size());
        assertEquals(ButtonId.LEFT, ((ButtonStateArgument) arguments.get(0)).getId());
    }
}
