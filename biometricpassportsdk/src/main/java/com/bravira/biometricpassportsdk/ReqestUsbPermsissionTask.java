/*
 * Asks for USB permission, one device at a time, on every attached device the SDK supports. The
 * work runs off the main thread, and one combined result goes to the listener on the main thread.
 * The background loop and the inner receiver share the permissions list: the loop records devices
 * that already have permission, and the receiver records each answer the system broadcasts. Each
 * answer also releases a one-count latch that the loop waits on. After the walk, the list is
 * turned into a single result code.
 */
package com.bravira.biometricpassportsdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import com.bravira.biometricpassportsdk.usb.permission.DevicePermission;
import com.bravira.biometricpassportsdk.usb.permission.IUsbPermissionListener;
import com.bravira.biometricpassportsdk.usb.permission.PermissionResult;
import com.bravira.biometricpassportsdk.usb.permission.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class ReqestUsbPermsissionTask extends AsyncTask<Void, Void, PermissionResult>
{	
	
	class UsbBroadcastReceiver extends BroadcastReceiver
	{        
        List<DevicePermission> permissions;
        CountDownLatch requestLatch;
        
        UsbBroadcastReceiver(List<DevicePermission> permissions) {
        	this.permissions = permissions;        	
        }
       
        /**
         * Counts down only for an answer of the matching action that carries a device. Both
         * granted and denied answers are recorded.
         */
        @Override
        public void onReceive(Context context, Intent intent) {            
            if (!ACTION_USB_PERMISSION.equals(intent.getAction()))
            	return;
            
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null)
            	return;
            
            boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            permissions.add(new DevicePermission(device, granted));
            
            requestLatch.countDown();
        }
        
        public void resetRequestLatch() {
        	// A fresh one-count latch is made for each request, before requestPermission is
        	// called, so the answer always counts down the latch the loop is about to wait on.
        	requestLatch = new CountDownLatch(1);
        }
        
        public void waitForRequest() throws InterruptedException {
        	requestLatch.await();
        }
	}
	
	/**
	 * The same string goes on the broadcast intent and on the filter, so that only these
	 * permission answers reach the receiver.
	 */
	private static final String ACTION_USB_PERMISSION = "ReqestUsbPermsissionTask.USB_PERMISSION";
	
	Context context;
	BiometricPassportSdkAndroid sdk;
	IUsbPermissionListener permissionListener;
	
	List<DevicePermission> permissions = new ArrayList<DevicePermission>();
	UsbBroadcastReceiver receiver;
	
	ReqestUsbPermsissionTask(BiometricPassportSdkAndroid sdk,
									Context context,
									IUsbPermissionListener permissionListener)
	{
		this.sdk = sdk;
		this.context = context;
		this.permissionListener = permissionListener;
		this.receiver = new UsbBroadcastReceiver(permissions);
	}
	
	@Override
    protected PermissionResult doInBackground(Void... params)
	{
        final PackageManager pm = context.getPackageManager();
        boolean hostUSBSupport = pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        
        // Returns before the receiver is registered, so nothing needs to be unregistered on this
        // path.
        if (!hostUSBSupport)
        	return new PermissionResult(ResultCode.UsbNotSupported, permissions);
        
        ResultCode ret = ResultCode.NoDevice;
        
        UsbManager manager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        context.registerReceiver(receiver, new IntentFilter(ACTION_USB_PERMISSION));

        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        for (UsbDevice device : deviceList.values())
        {
            if (!sdk.isDeviceSupported(device))
                continue;

            // Devices that already have permission are recorded as granted without showing a
            // dialog.
            if (manager.hasPermission(device))
            {
                permissions.add(new DevicePermission(device, true));
            }
            else
            {
                receiver.resetRequestLatch();

                // Mutable, so that the system can add the device and the answer; Android 12 and
                // later require the flag.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE);
                manager.requestPermission(device, permissionIntent);
                try {
                    // Blocks until the answer broadcast arrives. That broadcast is delivered on
                    // the main thread, so this wait must run on a background thread.
                    receiver.waitForRequest();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt stops the walk. Devices not yet asked are left out, and the
                    // result is built from what was collected so far.
                    break;
                }
            }
        }

        // Example: with 3 entries and 2 granted the result is PartialPermission, with 0 granted it
        // is NoPermission, with all 3 granted it is Success, and with no supported device it is
        // NoDevice.
        if (permissions.size() == 0)
        {
                ret = ResultCode.NoDevice;
        }
        else
        {
                int granted = 0;
                for (DevicePermission permission : permissions)
                {
                        if (permission.isGranted())
                                granted++;
                }

                if (granted == 0)
                        ret = ResultCode.NoPermission;
                else if (permissions.size() == granted)
                        ret = ResultCode.Success;
                else
                        ret = ResultCode.PartialPermission;
        }

        context.unregisterReceiver(receiver);
        
        return new PermissionResult(ret, permissions);
	};
	
	@Override
	protected void onPostExecute(PermissionResult result)
	{
		// Runs on the main thread once doInBackground has returned.
		permissionListener.onUsbPermissions(result);
	}

}
