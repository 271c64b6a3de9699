/*
 * Callback that reports attach and detach of supported USB devices, together with the device.
 */
package com.bravira.biometricpassportsdk;

import android.hardware.usb.UsbDevice;

public interface IUsbDeviceChangeListener
{
	enum DeviceState
	{
		Connected,
		Disconnected
	};
	
	void onUsbDeviceChange(DeviceState state, UsbDevice usbDevice);
}
