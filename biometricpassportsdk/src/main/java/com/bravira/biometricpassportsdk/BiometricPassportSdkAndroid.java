/*
 * Android front end of the SDK: it builds lookup tables from the supported device types and from
 * native plugins found in the app's native library folder, answers whether an attached USB device
 * is supported, and starts permission requests and attach/detach listening. Plugins are loaded
 * before the built-in list is read, so a plugin's USB id mapping wins over a built-in one with the
 * same key. A USB device is matched by packing its vendor and product ids into one int key.
 */
package com.bravira.biometricpassportsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.plugin.IPluginLoader;
import com.bravira.biometricpassportsdk.plugin.SupportedUsbDevice;
import com.bravira.biometricpassportsdk.usb.permission.IUsbPermissionListener;
import com.bravira.biometricpassportsdk.wrapped.DeviceTypeInfo;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiometricPassportSdkAndroid extends BiometricPassportSdk
{
	static final String TAG = "BiometricPassportSdk";
	
	/**
	 * One entry per supported device type, keyed by DeviceId; this is the second step of the
	 * lookup in getDeviceTypeInfo.
	 */
	HashMap<DeviceId, DeviceTypeInfo> supportedDeviceTypes = new HashMap<DeviceId, DeviceTypeInfo>();
    /**
     * Keyed by the packed USB id (vendor << 16 | product). Plugins fill it first and the built-in
     * list then fills only the gaps.
     */
    HashMap<Integer, SupportedUsbDevice> supportedUsbDevices = new HashMap<Integer, SupportedUsbDevice>();
	
	Context context;
	/**
	 * The attach/detach receiver that is currently registered, or null. There is never more than
	 * one at a time.
	 */
	UsbDeviceBroadcastReceiver usbBroadcastReceiver;
	
	private static Context getApplicationContext(Context context)
	{
		if (context == null)
			throw new NullPointerException("Context must not be nnull");

        return context.getApplicationContext();
	}
	
    public BiometricPassportSdkAndroid(Context context) throws BiometricPassportException
	{
        super(getApplicationContext(context), false);

		// The application context is kept rather than the caller's, so that registered receivers
		// do not hold on to an Activity.
		this.context = context.getApplicationContext();

        preloadNativeLibraries(this.context);

        initialize();

        for (DeviceTypeInfo info : listSupportedDevices())
		{
			supportedDeviceTypes.put(info.getDeviceId(), info);

            // A key that a plugin already added is left as it is, so a plugin mapping is not
            // replaced by the default one.
            if (!supportedUsbDevices.containsKey(info.getDeviceId().getValue())) {
                supportedUsbDevices.put(info.getDeviceId().getValue(), new SupportedUsbDevice(info.getDeviceId()));
            }
		}
    }

    /**
     * Group 1 is the plugin name. For example, "libdermalogbpfooplugin.so" yields "foo" and loads
     * class com.bravira.biometricpassportsdk.plugins.foo.Plugin.
     */
    static final Pattern pattern = Pattern.compile("libdermalogbp(.+)plugin\\.so");

    protected void preloadNativeLibraries(Context context) {
        final File libDir = new File(context.getApplicationInfo().nativeLibraryDir);
        final File[] files = libDir.listFiles();
        // Missing or unreadable when the native libraries are not extracted: no plugin to load.
        if (files == null)
            return;

        // Each library file whose name matches the pattern names a plugin class. That class is
        // loaded by reflection and needs a no-argument constructor and the IPluginLoader type.
        for (File f : files) {
            Matcher matcher = pattern.matcher(f.getName());
            if (matcher.matches()) {
                final String name = matcher.group(1);
                final String clsName = "com.bravira.biometricpassportsdk.plugins." + name + ".Plugin";
                // Any failure, such as a missing class, a wrong type or an exception in
                // initialize, is only logged, and the scan goes on with the next file.
                try {
                    android.util.Log.d(TAG, "Preloading plugin: " + name);
                    final Class<?> cls = Class.forName(clsName);
                    final IPluginLoader plugin = (IPluginLoader) cls.newInstance();

                    plugin.initialize(context);

                    for (SupportedUsbDevice dev : plugin.getSupportedUsbDevices()) {
                        // When two plugins list the same USB id, the plugin scanned later
                        // overwrites the earlier entry.
                        this.supportedUsbDevices.put(dev.getUsbId(), dev);
                    }

                    android.util.Log.d(TAG, "Preloading success: " + name);
                }
                catch (Throwable e)
                {
                    android.util.Log.d(TAG, "Preloading failed: " + name);
                    e.printStackTrace();
                }
            }
        }
    }

	@Override
	public void dispose()
	{
		// The receiver is removed before the base class is disposed.
		unregisterReceiver();
		
		super.dispose();
	}

	void unregisterReceiver()
	{
        if (usbBroadcastReceiver != null)
		{
            context.unregisterReceiver(usbBroadcastReceiver);
			// Cleared so that repeated calls, and the call made when a new listener is registered,
			// do nothing.
			usbBroadcastReceiver = null;
		}
	}

	boolean isUsbDevice(UsbDevice dev, DeviceId deviceId)
	{
		// Unpacks the id. For example, 0x12345678 gives vid 0x1234 and pid 0x5678. The unsigned
		// shift keeps vid positive when the top bit is set.
		int vid = (deviceId.getValue() & 0xFFFF0000) >>> 16;
		int pid = deviceId.getValue() & 0x0000FFFF;
		
		return dev.getVendorId() == vid && dev.getProductId() == pid;
	}

	public boolean isDeviceSupported(UsbDevice dev)
	{
        // Uses the same packing as the map keys: vid 0x1234 and pid 0x5678 give 0x12345678.
        int id = (dev.getVendorId() << 16) | dev.getProductId();

        return supportedUsbDevices.containsKey(id);
	}
    /**
     * The lookup runs in two steps, from USB id to DeviceId and then to type info, so a plugin can
     * map a different USB id onto a known device type.
     */
    DeviceTypeInfo getDeviceTypeInfo(UsbDevice device) {
        SupportedUsbDevice dev = supportedUsbDevices.get((device.getVendorId() << 16) | device.getProductId());

        return supportedDeviceTypes.get(dev.getDeviceId());
    }


	public synchronized void requestUSBPermissionsAsync(IUsbPermissionListener listener)
	{
		if (listener == null)
			throw new NullPointerException("IUsbPermissionListener must not be null");
		
		// A new task is made for each call. The thread-pool executor keeps its blocking wait from
		// holding up other AsyncTasks that use the default serial executor.
		ReqestUsbPermsissionTask task = new ReqestUsbPermsissionTask(this, context, listener);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public String toString()
	{
		return this.getClass().getSimpleName() + " v" + "1.7.5.1944";
	}
	
	public void registerUsbDeviceChangeListener(IUsbDeviceChangeListener listener)
	{
		// Registering replaces any previous listener, because only one receiver is kept.
		unregisterReceiver();

        usbBroadcastReceiver = new UsbDeviceBroadcastReceiver(this, listener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbBroadcastReceiver, filter);
	}

}
