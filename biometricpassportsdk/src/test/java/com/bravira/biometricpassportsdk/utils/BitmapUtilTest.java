/*
 * Runs real captures through the SDK on StandInLibrary devices. It checks that BitmapUtil turns
 * the delivered image arguments into Android bitmaps with the right config, size and pixels, and
 * that it fails on a corrupt header and on null. Robolectric supplies the Bitmap class. capture
 * opens the first device of a type, collects image arguments in the callback, and waits for the
 * driver thread before returning the first one.
 */
package com.bravira.biometricpassportsdk.utils;

import android.graphics.Bitmap;

import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.Device;
import com.bravira.biometricpassportsdk.StandInLibrary;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.wrapped.DeviceCallbackEventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.EventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageArgument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Images of captures through the stand-in become Android bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    /**
     * awaitEvents must run before images.get(0). Events arrive on StandInLibrary's driver thread,
     * and without the wait the list can still be empty.
     */
    private static ImageArgument capture(DeviceId id, StandInLibrary scanners) throws Exception {
        List<ImageArgument> images = new ArrayList<>();
        try (BiometricPassportSdk sdk = new BiometricPassportSdk();
             Device device = sdk.createDevice(sdk.enumerateDevices(id)[0])) {
            device.registerCallback((source, event) -> collect(event, images));
            // Continuous auto capture is on by default, so startCapture alone runs the whole
            // capture.
            device.startCapture();
            scanners.awaitEvents();
        }
        return images.get(0);
    }

    private static void collect(DeviceCallbackEventArgument event, List<ImageArgument> images) {
        for (EventArgument argument : event.getEventArguments()) {
            // An exact class test, so arguments of any subclass of ImageArgument are left out.
            if (argument.getClass() == ImageArgument.class) {
                images.add((ImageArgument) argument);
            }
        }
    }

    @Test
    public void turnsCapturedImagesIntoBitmaps() throws Exception {
        // Each test installs a fresh StandInLibrary, so connected devices and placed items do not
        // carry over between tests.
        StandInLibrary scanners = StandInLibrary.install();
        scanners.connect(DeviceId.ZF1, "ZF1-1");
        scanners.connect(DeviceId.XF9, "XF9-1");
        scanners.placeFingers("ZF1-1", new StandInLibrary.Finger(NistFingerPosition.RIGHT_INDEX, 0.9, 0.1));
        scanners.placeDocument("XF9-1", new StandInLibrary.Document(
                "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10").withFace());

        // 8-bit grey with a colour table: a finger in the middle on a white pad.
        Bitmap finger = BitmapUtil.fromImageArgument(capture(DeviceId.ZF1, scanners));
        // ZF1 images are 32 by 32: the width is 16 * max(1 LED, 4) / 2 = 32 and the height is
        // fixed at 32. Pixel (0, 0) lies outside the finger oval, so it is 255 white. Pixel (16,
        // 16) lies inside, and (16 + 16) % 3 is 2, which gives grey 110, below 0x80.
        assertEquals(Bitmap.Config.RGB_565, finger.getConfig());
        assertEquals(32, finger.getWidth());
        assertEquals(32, finger.getHeight());
        assertEquals(0xFFFFFFFF, finger.getPixel(0, 0));
        assertTrue((finger.getPixel(16, 16) & 0xFF) < 0x80);

        // 24-bit: the face photo at the top left of a white page.
        Bitmap document = BitmapUtil.fromImageArgument(capture(DeviceId.XF9, scanners), Bitmap.Config.ARGB_8888);
        // The XF9 page is 88 by 60. Point (10, 10) falls in the face box from (4, 6) up to (24,
        // 30), drawn as 0xC89664, which reads back with full alpha. Point (60, 10) lies above the
        // MRZ, which starts at row 60 - 5 * 2 - 2 = 48, so it is white.
        assertEquals(Bitmap.Config.ARGB_8888, document.getConfig());
        assertEquals(88, document.getWidth());
        assertEquals(60, document.getHeight());
        assertEquals(0xFFC89664, document.getPixel(10, 10));
        assertEquals(0xFFFFFFFF, document.getPixel(60, 10));
    }

    @Test
    public void corruptOrMissingImagesFail() throws Exception {
        StandInLibrary scanners = StandInLibrary.install();
        scanners.connect(DeviceId.ZF1, "ZF1-1");
        scanners.placeFingers("ZF1-1", new StandInLibrary.Finger(NistFingerPosition.RIGHT_INDEX, 0.9, 0.1));
        ImageArgument image = capture(DeviceId.ZF1, scanners);
        // A bit count no bitmap has.
        image.bitmapInfoHeaderData().getRawData()[14] = 7;
        try {
            BitmapUtil.fromImageArgument(image);
            fail("decoded a corrupt image");
        } catch (IOException expected) {
        }
        try {
            BitmapUtil.fromImageArgument(null);
            fail("decoded no image");
        } catch (NullPointerException expected) {
        }
    }
}
