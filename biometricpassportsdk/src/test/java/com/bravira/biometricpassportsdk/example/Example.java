/*
 * Drives one document capture from start to finish. StandInLibrary is installed and given an XF9
 * and an LF10, and a passport with a QR barcode and a face photo lies on the XF9. The SDK then
 * lists plugins, device types and connected devices, opens the first device found, and starts a
 * capture whose events reach the registered callback on another thread. The callback keeps the MRZ
 * and releases a latch on STOP. The main thread then parses the kept MRZ with Mrz and prints its
 * fields. The device is closed before the Mrz is made, and the SDK is closed last.
 */
package com.bravira.biometricpassportsdk.example;

import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.Device;
import com.bravira.biometricpassportsdk.Mrz;
import com.bravira.biometricpassportsdk.StandInLibrary;
import com.bravira.biometricpassportsdk.enums.BarcodeType;
import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.enums.CaptureMode;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.biometricpassportsdk.wrapped.Barcode;
import com.bravira.biometricpassportsdk.wrapped.DeviceFeature;
import com.bravira.biometricpassportsdk.wrapped.DeviceInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceTypeInfo;
import com.bravira.biometricpassportsdk.wrapped.arguments.BarcodeArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.EventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.FaceArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.MrzArgument;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library's example: what a caller does with the SDK, on the stand-in scanners. It lists
 * plugins and devices, opens the first device, captures the document lying on it and parses the
 * document's MRZ.
 */
public class Example {

    /**
     * Two MRZ lines joined by a newline. StandInLibrary splits them on an optional carriage return
     * plus newline to draw the page, and parses the whole text for its check digits.
     */
    static final String PASSPORT = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    public static void main(String[] args) throws Exception {
        // The stand-in takes the place of the scanners and their native library.
        StandInLibrary scanners = StandInLibrary.install();
        // StandInLibrary lists connected devices in the order they were connected, so with
        // DeviceId.ALL this XF9 comes first and devices[0] below is the reader holding the
        // passport.
        scanners.connect(DeviceId.XF9, "XF9-0001");
        scanners.connect(DeviceId.LF10, "LF10-0001");
        // placeDocument finds the device by the serial given to connect. The document stays on the
        // reader until one capture takes it away.
        scanners.placeDocument("XF9-0001", new StandInLibrary.Document(PASSPORT)
                .withBarcode(BarcodeType.QRCODE, "L898902C3".getBytes(StandardCharsets.UTF_8))
                .withFace());

        // The device and Mrz blocks are nested inside this one, so both are closed before the SDK
        // is.
        try (BiometricPassportSdk sdk = new BiometricPassportSdk()) {
            System.out.println("SDK version " + BiometricPassportSdk.getVersion());
            for (PluginInfo plugin : sdk.listAvailablePlugins()) {
                System.out.println("Plugin " + plugin);
            }
            for (DeviceTypeInfo type : sdk.listSupportedDevices()) {
                System.out.println("Supported " + type);
            }
            // DeviceId.ALL asks for every connected device, whatever its type.
            DeviceInfo[] devices = sdk.enumerateDevices(DeviceId.ALL);
            for (DeviceInfo info : devices) {
                System.out.println("Connected " + info);
            }

            // Declared outside the device block so the MRZ text outlives the closed device and can
            // be parsed after it.
            String mrz = null;
            try (Device device = sdk.createDevice(devices[0])) {
                System.out.println("Opened " + device);
                for (DeviceFeature feature : device.getSupportedFeatures()) {
                    System.out.println("  feature " + feature);
                }
                System.out.println("  capture modes " + device.getSupportedCaptureModes());

                // A count of one: the main thread waits on it until the callback sees STOP, the
                // last event of a capture.
                CountDownLatch stopped = new CountDownLatch(1);
                // A one-element array because the lambda cannot assign a local variable. The
                // callback runs on StandInLibrary's driver thread, and the latch's countDown and
                // await make this write visible to the main thread.
                String[] captured = new String[1];
                // Registered before startCapture because StandInLibrary drops any event sent while
                // a handle has no callback.
                device.registerCallback((source, event) -> {
                    System.out.println("Event " + event.getCallbackEventId());
                    for (EventArgument argument : event.getEventArguments()) {
                        System.out.println("  " + describe(argument));
                        if (argument instanceof MrzArgument) {
                            captured[0] = ((MrzArgument) argument).getMrz();
                        }
                    }
                    // With continuous auto capture on, which is the XF9's default, startCapture
                    // sends START, then DOCUMENT_DETECT carrying the image, MRZ, barcodes and
                    // face, then DOCUMENT_REMOVE, and finally STOP.
                    if (event.getCallbackEventId() == CallbackEventId.STOP) {
                        stopped.countDown();
                    }
                });
                // DOCUMENT is the only mode the XF9 has. Asking StandInLibrary for a mode the
                // device lacks gives CAPTURE_MODE_NOT_SUPPORTED.
                device.setCaptureMode(CaptureMode.DOCUMENT);
                device.startCapture();
                stopped.await(10, TimeUnit.SECONDS);
                mrz = captured[0];
            }

            // Parses the text taken from the event through the SDK's MRZ calls, apart from any
            // device.
            try (Mrz parsed = new Mrz(mrz)) {
                System.out.println("MRZ " + parsed.getType() + ", " + parsed.getLineCount() + " lines");
                System.out.println("  document " + parsed.getDocumentCode() + " " + parsed.getDocumentNumber()
                        + " issued by " + parsed.getIssuingState() + " (" + parsed.getIssuingStateLong() + ")");
                System.out.println("  name " + parsed.getSurname() + ", " + parsed.getGivenNames());
                System.out.println("  nationality " + parsed.getNationality() + " (" + parsed.getNationalityLong() + ")");
                System.out.println("  born " + parsed.getDateOfBirthString() + ", gender " + parsed.getGender()
                        + ", expires " + parsed.getDateOfExpiryString());
                System.out.println("  optional data " + parsed.getOptionalData());
                // A list here, whereas the event's MrzArgument printed by describe carries a
                // single check digit value.
                System.out.println("  check digits " + parsed.getCheckDigitErrorsList());
            }
        }
    }

    /**
     * Turns one event argument into one line of text. MRZ, barcode and face arguments show their
     * fields; any other kind falls back to its toString.
     */
    private static String describe(EventArgument argument) {
        if (argument instanceof MrzArgument) {
            MrzArgument mrz = (MrzArgument) argument;
            // Newlines become '/' so that both MRZ lines print on one line.
            return "MRZ " + mrz.getMrz().replace('\n', '/') + " check digits " + mrz.getCheckDigitError();
        }
        if (argument instanceof BarcodeArgument) {
            StringBuilder text = new StringBuilder("barcodes");
            for (Barcode barcode : ((BarcodeArgument) argument).getBarcodes()) {
                text.append(' ').append(barcode.getType()).append(" \"")
                        .append(new String(barcode.getData(), StandardCharsets.UTF_8)).append('"');
            }
            return text.toString();
        }
        if (argument instanceof FaceArgument) {
            FaceArgument face = (FaceArgument) argument;
            // For this passport, StandInLibrary places the face from (4, 6) to (23, 29) on the
            // page and makes its photo 20 by 24.
            return "face at " + face.getPositionTL() + "-" + face.getPositionBR() + ", photo "
                    + face.getBitmapInfoHeaderData().getWidth() + "x" + face.getBitmapInfoHeaderData().getHeight();
        }
        return argument.toString();
    }
}
