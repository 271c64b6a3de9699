package com.bravira.biometricpassportsdk;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in (test code, not the vendor's) for what the Android host sees of the scanners: a
 * scanner attached over USB, and the files of the plugins' native libraries in the app's
 * nativeLibraryDir. The files are empty: the plugins' System.loadLibrary calls are no-ops under
 * Robolectric (instrumentedPackages), which stands in for the scanners' drivers.
 */
public final class StandInAndroid {

    private StandInAndroid() {
    }

    /** A USB device whose vendor and product id are the upper and lower half of usbId. */
    public static UsbDevice usbDevice(String name, int usbId, UsbInterface... interfaces) {
        UsbConfiguration configuration = new UsbConfiguration(1, "configuration", 0, 0);
        configuration.setInterfaces(interfaces);
        IUsbSerialReader serial = new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return name;
            }
        };
        return new UsbDevice.Builder(name, usbId >>> 16, usbId & 0xFFFF, 0, 0, 0, "maker", "scanner", "1.0",
                new UsbConfiguration[] {configuration}, name, false, false, false, false, false).build(serial);
    }

    /** A file named as BiometricPassportSdkAndroid looks for the native library of a plugin. */
    public static File pluginLibrary(File nativeLibraryDir, String plugin) throws IOException {
        String name = BiometricPassportSdkAndroid.pattern.pattern().replace("(.+)", plugin).replace("\\.", ".");
        File library = new File(nativeLibraryDir, name);
        if (!library.createNewFile()) {
            throw new IOException("exists: " + library);
        }
        return library;
    }
}
