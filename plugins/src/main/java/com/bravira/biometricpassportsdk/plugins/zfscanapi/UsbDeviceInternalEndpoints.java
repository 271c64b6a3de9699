/*
 * Holds a USB device and, after a connection is attached, its first interface with one read and
 * one write endpoint. The constructor takes only the device. attachConnection must succeed before
 * the connection and endpoint getters return non-null values.
 */
package com.bravira.biometricpassportsdk.plugins.zfscanapi;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

class UsbDeviceInternalEndpoints
{
    protected UsbDevice device;
    protected UsbDeviceConnection deviceConnetion;

    protected UsbInterface usbInterface;
    protected UsbEndpoint usbEndpointWrite;
    protected UsbEndpoint usbEndpointRead;

    UsbDeviceInternalEndpoints(UsbDevice device)
    {
        if (device == null)
        	throw new NullPointerException("device null");

        this.device = device;
    }

    public synchronized void attachConnection(UsbDeviceConnection connection) throws Exception
    {
        if (device.getInterfaceCount() == 0)
            throw new Exception("USB scanner: getInterfaceCount returned 0");

        usbInterface = device.getInterface(0);

        // When several endpoints share a direction, the last one found is kept; for example, IN
        // endpoints at indices 1 and 2 leave index 2 as usbEndpointRead.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++)
        {
            if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT)
                usbEndpointWrite = usbInterface.getEndpoint(i);

            if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
                usbEndpointRead = usbInterface.getEndpoint(i);
        }

        // The connection is stored only after both endpoints are found, so a failed attach leaves
        // deviceConnetion unchanged.
        if ((usbEndpointWrite == null) || (usbEndpointRead == null))
        	throw new Exception("rw endpoint null");

        deviceConnetion = connection;
    }

    public UsbDevice getDevice()
    {
        return device;
    }

    public UsbDeviceConnection getDeviceConnetion()
    {
        return deviceConnetion;
    }

    public UsbEndpoint getUsbEndpointRead()
    {
        return usbEndpointRead;
    }

    public UsbEndpoint getUsbEndpointWrite()
    {
        return usbEndpointWrite;
    }
}
