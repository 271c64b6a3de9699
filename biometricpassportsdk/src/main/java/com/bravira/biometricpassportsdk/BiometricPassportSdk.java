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

public class BiometricPassportSdk extends BaseSdk implements IDisposable, AutoCloseable {
	
    public BiometricPassportSdk() throws BiometricPassportException {
        super();
        sdkLogger.d("BiometricPassportSdk CTOR");
    }
    
    BiometricPassportSdk(Object context, boolean init) throws BiometricPassportException {
    	super(context, init);
    	sdkLogger.d("BiometricPassportSdk CTOR");
    }
    
	/**
	 * Starts with room for 20 entries; on -702 the library has written the needed count to rSizeT
	 * and the call is retried once at that size.
	 */
	public PluginInfo[] listAvailablePlugins() throws BiometricPassportException {
		int size = 20;
		SizeT sizeT = new SizeT(size);
		SizeTByReference rSizeT = new SizeTByReference(sizeT);
		PluginInfo[] info = new PluginInfo[size];
		NativeLong nativeLong = nativeLib.DBPListAvailablePlugins(info, rSizeT);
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
	 * Same two-pass pattern as listAvailablePlugins: 20 slots first, then a retry at the reported
	 * size on -702; each returned struct is wrapped.
	 */
	public DeviceTypeInfo[] listSupportedDevices() throws BiometricPassportException {
		int size = 20;
		SizeT sizeT = new SizeT(size);
		SizeTByReference sizeTR = new SizeTByReference(sizeT);
		DeviceTypeInfoStruct[] info = new DeviceTypeInfoStruct[size];
		NativeLong nativeLong = nativeLib.DBPListSupportedDevices(info, sizeTR);
		if (nativeLong.intValue() == -702) {
			info = new DeviceTypeInfoStruct[sizeTR.getValue().intValue()];
			nativeLong = nativeLib.DBPListSupportedDevices(info, sizeTR);			
		}
		generateException(nativeLong);
		DeviceTypeInfo[] ret = new DeviceTypeInfo[sizeTR.getValue().intValue()];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = new DeviceTypeInfo(info[i]);
		}
		return ret;
	}
	
	/**
	 * The filter is passed on both calls, so the retry sees the same device set size the first
	 * call reported.
	 */
	public DeviceInfo[] enumerateDevices(DeviceId filter) throws BiometricPassportException {
		int size = 20;
		SizeT sizeT = new SizeT(size);
		SizeTByReference sizeTR = new SizeTByReference(sizeT);
		DeviceInfoStruct[] info = new DeviceInfoStruct[size];
		NativeLong nativeLong = nativeLib.DBPEnumerateDevices(info, sizeTR, filter.getValue());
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
	 * Static, so the library is loaded here in case no SDK instance exists yet.
	 */
	public static String getErrorDescription(NativeLong returnCode) {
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
	
	@Override
	public String toString() {
    	// The implementation version comes from the jar manifest and prints as "null" when there
    	// is none.
    	return this.getClass().getSimpleName() + " v" + this.getClass().getPackage().getImplementationVersion();
	}

	@Override
	public void close() throws Exception {
		dispose();
	}
	
}
