/*
 * Narrows the system's USB attach and detach broadcasts to devices the SDK supports and passes
 * each one to the listener as Connected or Disconnected. Broadcasts with other actions are
 * dropped.
 */
package com.bravira.biometricpassportsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

class UsbDeviceBroadcastReceiver extends BroadcastReceiver
{
	BiometricPassportSdkAndroid sdk;
	IUsbDeviceChangeListener listener;
	
	public UsbDeviceBroadcastReceiver(BiometricPassportSdkAndroid sdk, IUsbDeviceChangeListener listener)
	{
		// Both references are used on every broadcast, so they are checked once here.
		if (listener == null || sdk == null)
			throw new NullPointerException("parameter must not be null");
		
		this.sdk = sdk;
		this.listener = listener;
	}
	
    public void onReceive(Context context, Intent intent)
    {
    	// Any Throwable, whether from the support check or from the listener, is printed and not
    	// passed back to broadcast dispatch.
    	try
    	{
	        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
	    	
	        if (!sdk.isDeviceSupported(device))
	        	return;
	        	
	        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()))
	        {
	        	listener.onUsbDeviceChange(IUsbDeviceChangeListener.DeviceState.Connected, device);
	        }
	        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction()))
	        {
	        	listener.onUsbDeviceChange(IUsbDeviceChangeListener.DeviceState.Disconnected, device);
	        }
    	}
    	catch (Throwable t)
    	{
    		t.printStackTrace();
    	}
    }

}
