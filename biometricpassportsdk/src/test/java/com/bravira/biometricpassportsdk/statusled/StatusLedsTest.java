/*
 * Checks StatusLeds: the LED names and count each device type gets, and that every LED starts off
 * as an all-zero array. It also checks the array index that an LED name or a NIST finger position
 * writes its colour to. Finally it checks the failures for a device with no layout, a finger LED
 * the device lacks, and a colour value with no single constant.
 */
package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.enums.StatusLedColor;
import com.bravira.biometricpassportsdk.enums.StatusLedName;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class StatusLedsTest {

    @Test
    public void createsEachLayoutWithEveryLedOff() {
        // The three single-LED devices share one layout: just Status, in a one-byte array.
        for (DeviceId single : new DeviceId[] {DeviceId.F1, DeviceId.ZF1, DeviceId.ZF2}) {
            StatusLeds leds = StatusLeds.create(single);
            assertArrayEquals(new StatusLedName[] {StatusLedName.Status}, leds.getStatusLedNames());
            assertArrayEquals(new byte[1], leds.toArray());
        }
        StatusLeds zf10 = StatusLeds.create(DeviceId.ZF10);
        assertEquals(10, zf10.getCount());
        assertEquals(StatusLedName.Left_Little, zf10.getStatusLedNames()[9]);
        StatusLeds lf10 = StatusLeds.create(DeviceId.LF10);
        assertArrayEquals(new byte[12], lf10.toArray());
        assertEquals(StatusLedName.Roll, lf10.getStatusLedNames()[11]);
        StatusLeds tf60 = StatusLeds.create(DeviceId.TF60);
        assertArrayEquals(new byte[12], tf60.toArray());
        assertEquals(StatusLedName.Status, tf60.getStatusLedNames()[0]);
        assertEquals(StatusLedName.Left_Little, tf60.getStatusLedNames()[1]);
    }

    @Test
    public void coloursLandOnTheDevicesIndex() {
        StatusLeds lf10 = StatusLeds.create(DeviceId.LF10);
        lf10.setColor(StatusLedName.Left_Index, StatusLedColor.RED);
        lf10.setColor(NistFingerPosition.RIGHT_LITTLE, StatusLedColor.BLUE);
        // The TF60 case below shows RED is 1 and BLUE is 4, so on the LF10 Right_Little sits at
        // index 4 and Left_Index at index 6.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 4, 0, 1, 0, 0, 0, 0, 0}, lf10.toArray());

        StatusLeds tf60 = StatusLeds.create(DeviceId.TF60);
        tf60.setColor(StatusLedName.Left_Index, StatusLedColor.RED);
        tf60.setColor(NistFingerPosition.RIGHT_LITTLE, StatusLedColor.BLUE);
        tf60.setColor(StatusLedName.Status, StatusLedColor.GREEN);
        // On the TF60, Status GREEN is 2 at index 0, Left_Index RED is 1 at index 4, and
        // Right_Little BLUE is 4 at index 10.
        assertArrayEquals(new byte[] {2, 0, 0, 0, 1, 0, 0, 0, 0, 0, 4, 0}, tf60.toArray());
        assertEquals(StatusLedColor.RED.getValue(), tf60.getColor(StatusLedName.Left_Index));
        // getColor returns the raw value; fromInteger maps it back to its constant.
        assertEquals(StatusLedColor.BLUE, StatusLedColor.fromInteger(tf60.getColor(StatusLedName.Right_Little)));
    }

    @Test
    public void unknownDeviceAndMissingLedThrow() {
        try {
            StatusLeds.create(DeviceId.XF9);
            fail("created LEDs for a device without a known layout");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            StatusLeds.create(DeviceId.ZF1).setColor(NistFingerPosition.LEFT_THUMB, StatusLedColor.RED);
            fail("coloured a finger LED the ZF1 lacks");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Two colour flags set at once give a value that fromInteger rejects.
            StatusLedColor.fromInteger(StatusLedColor.createValue(true, true, false));
            fail("a mixed colour has no single constant");
        } catch (IllegalArgumentException expected) {
        }
    }
}
