package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;
import com.bravira.biometricpassportsdk.structs.DeviceTypeInfoStruct;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceInfo;
import com.bravira.biometricpassportsdk.wrapped.DeviceTypeInfo;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.NativeLong;

import java.util.Arrays;

/**
 * The <code>BiometricPassportSdk</code> class is your application's key to access the Biometric Passport SDK API. It's used to get information about the SDK version and its supported devices, create device handle,
 * retrieve Device Info or retrieve an error description associated with an error code. In order to use the Biometric Passport SDK API you have to initialize the SDK by instantiating {@link BiometricPassportSdk}.
 * <br> Bitmaps captured by a biometric device are passed to your application via callbacks.
 * <br> If there are problems or errors during your development please refer to {@link BiometricPassportException} for more information.
 */

public class BiometricPassportSdk extends BaseSdk implements IDisposable
{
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
	public BiometricPassportSdk() throws BiometricPassportException{
		// Loads the native library and calls DBPInitialize; failure throws before the object is
		// usable.
		super(); //intialization is called here
	}

	/**
	 * Package-private variant that takes a platform context; pass false for init to defer
	 * initialization.
	 */
	BiometricPassportSdk(Object context, boolean init) throws BiometricPassportException{
		super(context, init);//BaseSdk initialization is called here
	}

	/**
	 * Retrieves information about plugins available on the PC.
	 *
	 * @return List of plugin information structs for plugins available on the computer.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public PluginInfo[] listAvailablePlugins() throws BiometricPassportException {
		// First attempt uses 20 slots; -702 means the buffer was too small and pSizeT then holds
		// the needed count. Only one retry is made, so a list that grows between calls still
		// fails.
		int defaultSize=20;
		SizeT arraySize=new SizeT(defaultSize);
		SizeTByReference pSizeT=new SizeTByReference(arraySize);
		PluginInfo[] pluginInfos=new PluginInfo[defaultSize];
		NativeLong ret=nativeLib.DBPListAvailablePlugins(pluginInfos, pSizeT);
		// buffer too small: retry with the size reported by the native call
		if(ret.longValue()==-702L){
			pluginInfos =new PluginInfo[pSizeT.getValue().intValue()];
			ret=nativeLib.DBPListAvailablePlugins(pluginInfos, pSizeT);
		}
		generateException(ret);
		// The native call rewrites pSizeT with the real count, so the result is trimmed; e.g. 3
		// plugins in 20 slots returns an array of length 3.
		return Arrays.copyOf(pluginInfos,pSizeT.getValue().intValue());
	}

	/**
	 * Returns a list with supported device types by this plugin.
	 *
	 * @return List with supported device types.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public DeviceTypeInfo[] listSupportedDevices() throws BiometricPassportException {
		int defaultSize = 20;
		SizeT arraySize = new SizeT(defaultSize);
		SizeTByReference pSizeT = new SizeTByReference(arraySize);
		DeviceTypeInfoStruct typeInfos[] = new DeviceTypeInfoStruct[defaultSize];
		NativeLong ret = nativeLib.DBPListSupportedDevices(typeInfos, pSizeT);

		// Same two-step sizing as listAvailablePlugins: -702 reports the required count, and one
		// retry is made with that size.
		if (ret.intValue() == -702 ) {
			typeInfos = new DeviceTypeInfoStruct[pSizeT.getValue().intValue()];
			ret = nativeLib.DBPListSupportedDevices(typeInfos, pSizeT);
		}

		generateException(ret);

		// Only the first count entries were filled, so only those are wrapped.
		DeviceTypeInfo[] ret1 = new DeviceTypeInfo[pSizeT.getValue().intValue()];
		for(int i = 0; i < ret1.length; i++ ) {
			ret1[i] = new DeviceTypeInfo(typeInfos[i]);
		}

		return ret1;
	}

	/**
	 * Enumerates connected devices.
	 *
	 * @param filter The required device type.
	 * @return The connected devices.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public DeviceInfo[] enumerateDevices(DeviceId filter) throws BiometricPassportException {
		int defaultSize = 20;
		SizeT arraySize = new SizeT(defaultSize);
		SizeTByReference pSizeT = new SizeTByReference(arraySize);
		DeviceInfoStruct deviceInfos[] = new DeviceInfoStruct[defaultSize];
		NativeLong ret = nativeLib.DBPEnumerateDevices(deviceInfos, pSizeT, filter.getValue());

		// The filter is passed unchanged on the retry so the reported size matches the same query.
		if(ret.intValue() == -702 ) {
			deviceInfos = new DeviceInfoStruct[pSizeT.getValue().intValue()];
			ret = nativeLib.DBPEnumerateDevices(deviceInfos, pSizeT, filter.getValue());
		}

		generateException(ret);

		DeviceInfo[] ret1 = new DeviceInfo[pSizeT.getValue().intValue()];
		for(int i = 0; i < ret1.length; i++ ) {
			ret1[i] = new DeviceInfo(deviceInfos[i]);
		}
		return ret1;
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
	 * Determines the internal error description of the error associated with an error code.
	 *
	 * @param returnCode Bio error code.
	 * @return Internal error description of the error.
	 * @throws BiometricPassportException If the description can't be determined.
	 */
	public static final String getErrorDescription(NativeLong returnCode) throws BiometricPassportException {
		// Static, so it can be called before any instance exists; the library is loaded first.
		loadNativeLibrary();
		return nativeLib.DBPGetErrorDescriptionA(returnCode);
	}

	/**
	 * Returns a string containing information about the Bio SDK.
	 * @return String containing information about the Bio SDK.
	 */
	@Override
	public String toString() {
		// The version comes from the jar manifest and is "null" when no manifest entry is present.
		return this.getClass().getSimpleName() + " v" + this.getClass().getPackage().getImplementationVersion();
	}

	//endregion

}
