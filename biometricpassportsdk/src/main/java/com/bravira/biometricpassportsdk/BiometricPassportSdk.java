package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.CallId;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;
import com.bravira.biometricpassportsdk.structs.DeviceTypeInfoStruct;
import com.bravira.biometricpassportsdk.structs.FeatureValue;
import com.bravira.biometricpassportsdk.structs.PluginFeature;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceTypeInfo;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.NativeLong;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The <code>BiometricPassportSdk</code> class is your application's key to access the Biometric Passport SDK API. It's used to get information about the SDK version and its supported devices, create device handle,
 * retrieve Device Info or retrieve an error description associated with an error code. In order to use the Biometric Passport SDK API you have to initialize the SDK by instantiating {@link BiometricPassportSdk}.
 * <br> Bitmaps captured by a biometric device are passed to your application via callbacks.
 * <br> If there are problems or errors during your development please refer to {@link BiometricPassportException} for more information.
 */
public class BiometricPassportSdk extends BaseSdk implements IDisposable, AutoCloseable {
	
	//region Methods
    /**
     * Creates a new instance of the <code>BiometricPassportSdk</code> class. The Biometric Passport SDK is the key to the access to other components of the SDK.
     * @throws BiometricPassportException If something went wrong during initialization of the SDK.
     * <br> <strong>Can be thrown by:</strong>
     * <ul>
     * <li>{@link UnsatisfiedLinkError} or one of its subclasses if the native library file can't be found.</li>
     * <li>{@link NoClassDefFoundError} if we are unable to make use of the JNA library. This might be the case if the JNA library is not accessible within your classpath.</li>
     * <li>{@link BiometricPassportException} if the native initialization fails.</li>
     * </ul>
     */
    public BiometricPassportSdk() throws BiometricPassportException {
        // Loads the native library and calls DBPInitialize; failure throws before the object is
        // usable.
        //intialization is called here
        super();
        sdkLogger.d("BiometricPassportSdk CTOR");
    }
    
    /**
     * Package-private variant that takes a platform context; pass false for init to defer
     * initialization.
     */
    BiometricPassportSdk(Object context, boolean init) throws BiometricPassportException {
    	//BaseSdk initialization is called here
    	super(context, init);
    	sdkLogger.d("BiometricPassportSdk CTOR");
    }
    
	/**
	 * Retrieves information about plugins available on the PC.
	 * <p>
	 * Starts with room for 20 entries; on -702 the library has written the needed count to rSizeT
	 * and the call is retried once at that size.
	 *
	 * @return List of plugin information structs for plugins available on the computer.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public PluginInfo[] listAvailablePlugins() throws BiometricPassportException {
		int size = 20;
		SizeTByReference rSizeT = new SizeTByReference(new SizeT(size));
		PluginInfo[] info = new PluginInfo[size];
		NativeLong nativeLong = nativeLib.DBPListAvailablePlugins(info, rSizeT);
		// buffer too small: retry with the size reported by the native call
		// -702: buffer too small, retry with the size reported by the library
		if (nativeLong.longValue() == -702L) {
			info = new PluginInfo[rSizeT.getValue().intValue()];
			nativeLong = nativeLib.DBPListAvailablePlugins(info, rSizeT);
		}
		generateException(nativeLong);
		// The result is trimmed to the count reported by the library, so unused slots are not
		// returned.
		return Arrays.copyOf(info, rSizeT.getValue().intValue());
	}

	/**
	 * Returns a list with supported device types by this plugin.
	 * <p>
	 * Same two-pass pattern as listAvailablePlugins: 20 slots first, then a retry at the reported
	 * size on -702; each returned struct is wrapped.
	 *
	 * @return List with supported device types.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public DeviceTypeInfo[] listSupportedDevices() throws BiometricPassportException {
		int size = 20;
		SizeTByReference sizeTR = new SizeTByReference(new SizeT(size));
		DeviceTypeInfoStruct[] info = new DeviceTypeInfoStruct[size];
		NativeLong nativeLong = nativeLib.DBPListSupportedDevices(info, sizeTR);
		// Same two-step sizing as listAvailablePlugins: -702 reports the required count, and one
		// retry is made with that size.
		if (nativeLong.intValue() == -702) {
			info = new DeviceTypeInfoStruct[sizeTR.getValue().intValue()];
			nativeLong = nativeLib.DBPListSupportedDevices(info, sizeTR);			
		}
		generateException(nativeLong);
		// Only the first count entries were filled, so only those are wrapped.
		DeviceTypeInfo[] ret = new DeviceTypeInfo[sizeTR.getValue().intValue()];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = new DeviceTypeInfo(info[i]);
		}
		return ret;
	}
	
	/**
	 * Enumerates connected devices.
	 * <p>
	 * The filter is passed on both calls, so the retry sees the same device set size the first
	 * call reported.
	 *
	 * @param filter The required device type.
	 * @return The connected devices.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public DeviceInfo[] enumerateDevices(DeviceId filter) throws BiometricPassportException {
		int size = 20;
		SizeTByReference sizeTR = new SizeTByReference(new SizeT(size));
		DeviceInfoStruct[] info = new DeviceInfoStruct[size];
		NativeLong nativeLong = nativeLib.DBPEnumerateDevices(info, sizeTR, filter.getValue());
		// The filter is passed unchanged on the retry so the reported size matches the same query.
		if (nativeLong.intValue() == -702) {
			info = new DeviceInfoStruct[sizeTR.getValue().intValue()];
			nativeLong = nativeLib.DBPEnumerateDevices(info, sizeTR, filter.getValue());
		}
		generateException(nativeLong);
		DeviceInfo[] ret = new DeviceInfo[sizeTR.getValue().intValue()];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = new DeviceInfo(info[i]);
		}
		return ret;
	}

	/**
	 * Creates a device instance that can be used for generic communication with the device.
	 *
	 * @param info Bio device information object.
	 * @return Device handle.
	 * @throws BiometricPassportException See {@link Device#Device(DeviceInfo)}.
	 */
	public Device createDevice(DeviceInfo info) throws BiometricPassportException {
		return new Device(info);
	}
	
	/**
	 * write() copies the Java fields into native memory before the pointer is passed; a null
	 * device handle makes this a plugin-wide setting.
	 */
	public void setPluginFeature(PluginFeature value) throws BiometricPassportException {
    	value.write();
        Device.generateException(nativeLib.DBPExecute(null, CallId.DBP_CALL_SET_PLUGIN_FEATURE.getValue(), value.getPointer(), new SizeT(value.size()), null, null));
	}
    
	public void setPluginFeature(DeviceId deviceId, FeatureId id, byte[] data) throws BiometricPassportException {
		PluginFeature f = new PluginFeature(deviceId);
		f.value = FeatureValue.create(id, data);
		setPluginFeature(f);
    }

	/**
	 * The string is sent as UTF-8 bytes with no terminating NUL added.
	 */
	public void setPluginFeature(DeviceId deviceId, FeatureId id, String data) throws BiometricPassportException {
		setPluginFeature(deviceId, id, data.getBytes(StandardCharsets.UTF_8));
	}
	
	/**
	 * Determines the internal error description of the error associated with an error code.
	 * <p>
	 * Static, so the library is loaded here in case no SDK instance exists yet.
	 *
	 * @param returnCode Bio error code.
	 * @return Internal error description of the error.
	 */
	public static String getErrorDescription(NativeLong returnCode) {
		// Static, so it can be called before any instance exists; the library is loaded first.
		loadNativeLibrary();
		return nativeLib.DBPGetErrorDescriptionA(returnCode);
	}
	
	public static String getErrorDescription(int returnCode) {
		return BiometricPassportSdk.getErrorDescription(new NativeLong(returnCode));
	}

	/**
	 * Returns an empty string on any error rather than throwing. The first pass uses a 32-byte
	 * buffer.
	 */
	public static String getVersion() {
		loadNativeLibrary();
		ByteBuffer szValue = ByteBuffer.allocate(32);
		SizeTByReference pnSize = new SizeTByReference(new SizeT(szValue.capacity()));
		NativeLong nErr = nativeLib.DBPGetVersionA(szValue, pnSize);
		if (nErr.intValue() == -702) {
    		szValue = ByteBuffer.allocate(pnSize.getValue().intValue());
    		nErr = nativeLib.DBPGetVersionA(szValue, pnSize);
        }
		if (nErr.intValue() == 0) {
			byte[] val = szValue.array();
			// The reported size may include the terminating NUL; it is dropped, so a size of 6 for
			// "1.2.3\0" gives "1.2.3".
			int size = pnSize.getValue().intValue();
			if (val[size - 1] == 0) {
				--size;
			}
			return new String(val, 0, size);
		}
		return "";
	}
	
	/**
	 * Returns a string containing information about the Bio SDK.
	 * @return String containing information about the Bio SDK.
	 */
	@Override
	public String toString() {
    	// The version comes from the jar manifest and is "null" when no manifest entry is present.
    	// The implementation version comes from the jar manifest and prints as "null" when there
    	// is none.
    	return this.getClass().getSimpleName() + " v" + this.getClass().getPackage().getImplementationVersion();
	}

	@Override
	public void close() throws Exception {
		dispose();
	}
	//endregion
	
}
