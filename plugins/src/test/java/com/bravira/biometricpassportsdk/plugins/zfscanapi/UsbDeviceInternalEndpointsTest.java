/*
 * Checks how UsbDeviceInternalEndpoints picks its interface and endpoints from a USB device built
 * with StandInAndroid and opened through Robolectric's UsbManager shadow. The first interface's
 * OUT and IN endpoints become write and read. A failed attach reports a message and leaves no
 * connection, and a null device fails in the constructor.
 */
package com.bravira.biometricpassportsdk.plugins.zfscanapi;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.bravira.biometricpassportsdk.StandInAndroid;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsbDeviceInternalEndpointsTest {

    private static UsbInterface usbInterface(int id, UsbEndpoint... endpoints) {
        // A vendor-specific interface whose endpoints keep the order given.
        UsbInterface usbInterface = new UsbInterface(id, 0, "interface " + id, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(endpoints);
        return usbInterface;
    }

    private static UsbEndpoint endpoint(int direction, int number) {
        // The address ORs the direction bit into the endpoint number, so USB_DIR_IN with number 2
        // gives 0x82. Each endpoint is bulk with 512-byte packets.
        return new UsbEndpoint(direction | number, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
    }

    private static UsbDeviceConnection open(UsbDevice device) {
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Adding the device with permission granted lets openDevice return a connection.
        shadowOf(manager).addOrUpdateUsbDevice(device, true);
        return manager.openDevice(device);
    }

    @Test
    public void attachesToTheEndpointsOfTheFirstInterface() throws Exception {
        UsbEndpoint out = endpoint(UsbConstants.USB_DIR_OUT, 1);
        UsbEndpoint in = endpoint(UsbConstants.USB_DIR_IN, 2);
        UsbDevice device = StandInAndroid.usbDevice("/dev/bus/usb/001/002", DeviceId.ZF10.getValue(),
                usbInterface(0, out, in), usbInterface(1, endpoint(UsbConstants.USB_DIR_IN, 3)));
        UsbDeviceConnection connection = open(device);

        UsbDeviceInternalEndpoints endpoints = new UsbDeviceInternalEndpoints(device);
        endpoints.attachConnection(connection);

        assertSame(device, endpoints.getDevice());
        assertEquals(0, endpoints.usbInterface.getId());
        assertSame(out, endpoints.getUsbEndpointWrite());
        assertSame(in, endpoints.getUsbEndpointRead());
        assertSame(connection, endpoints.getDeviceConnetion());
    }

    @Test
    public void refusesDevicesWithoutInterfaceOrEndpoints() {
        UsbDevice noInterface = StandInAndroid.usbDevice("/dev/bus/usb/001/003", DeviceId.ZF10.getValue());
        UsbDevice readOnly = StandInAndroid.usbDevice("/dev/bus/usb/001/004", DeviceId.ZF10.getValue(),
                usbInterface(0, endpoint(UsbConstants.USB_DIR_IN, 1)));
        // The expected messages match the devices array by index: first a device with no interface
        // at all, then one whose only interface has just an IN endpoint.
        String[] messages = {"USB scanner: getInterfaceCount returned 0", "rw endpoint null"};
        UsbDevice[] devices = {noInterface, readOnly};
        for (int i = 0; i < devices.length; i++) {
            UsbDeviceInternalEndpoints endpoints = new UsbDeviceInternalEndpoints(devices[i]);
            try {
                endpoints.attachConnection(open(devices[i]));
                fail("attached to " + devices[i]);
            } catch (Exception e) {
                assertEquals(messages[i], e.getMessage());
            }
            // Checked after every failed attach: a failure must leave no connection behind.
            assertNull(endpoints.getDeviceConnetion());
        }
        try {
            new UsbDeviceInternalEndpoints(null);
            fail("made endpoints without a device");
        } catch (NullPointerException expected) {
        }
    }
}
