package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.CaptureMode;
import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.DeviceIdClass;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.enums.GuidanceHandPosition;
import com.bravira.biometricpassportsdk.statusled.StatusLeds;
import com.bravira.biometricpassportsdk.structs.Dimension;
import com.bravira.biometricpassportsdk.structs.Feature;
import com.bravira.biometricpassportsdk.wrapped.DeviceFeature;
import com.bravira.biometricpassportsdk.wrapped.DeviceInfo;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a native device handle created from a DeviceInfo; close() delegates to dispose().
 */
public class Device extends Handle<DeviceInfo> implements AutoCloseable {

	private DeviceCallback mDeviceCallback;
	private FunctionCallback mCallback;
	
	public Device(DeviceInfo info) throws BiometricPassportException {
		super(info);
	}
	
	/**
	 * Takes over the other device's native handle and nulls it there, so only this object owns the
	 * handle.
	 */
	protected Device(Device device) throws BiometricPassportException {
		super(device);
		device.setPointer(Pointer.NULL);
	}
	
	public DeviceId getDeviceId() {
		return getObject().getDeviceTypeInfo().getDeviceId();
	}
	
	public DeviceIdClass getDeviceIdClass() {
		return getObject().getDeviceTypeInfo().getDeviceIdClass();
	}
	
	public String getSerial() {
		return getObject().getSerial();
	}
	
	@Override
	protected NativeLong callNativeCreate(PointerByReference handle) throws BiometricPassportException {
		return nativeLib.DBPCreateDeviceHandle(handle, getObject().getStructure());
	}

	public void setCaptureMode(CaptureMode mode) throws BiometricPassportException {
		generateException(nativeLib.DBPSetCaptureMode(getPointer(), mode.getValue()));
	}
	
	public CaptureMode getCaptureMode() throws BiometricPassportException {
		int captureMode = getFeatureInt(FeatureId.CAPTURE_MODE);
		return CaptureMode.fromInteger(captureMode);
	}
	
	/**
	 * Values with no matching CaptureMode are reported and skipped, so the list can be shorter
	 * than the raw array.
	 */
	public List<CaptureMode> getSupportedCaptureModes() throws BiometricPassportException {
		int[] modes = getFeatureIntArray(FeatureId.SUPPORTED_CAPTURE_MODES);
		ArrayList<CaptureMode> res = new ArrayList<CaptureMode>();
		for (int i = 0; i < modes.length; ++i) {
			try {
				res.add(CaptureMode.fromInteger(modes[i]));
			} catch (Exception e) {
				System.out.println("Error: " + e.getMessage());
			}
		}
		return res;
	}
	
	/**
	 * Unknown hand positions are printed and skipped rather than failing the whole call.
	 */
	public List<GuidanceHandPosition> getSupportedGuidanceHandPosition() throws BiometricPassportException {
		List<GuidanceHandPosition> result = new ArrayList<>();
		int[] values = getFeatureIntArray(FeatureId.SUPPORTED_GUIDANCE_HAND);
		for(int g : values) {
			try {
				result.add(GuidanceHandPosition.fromInteger(g));
			}catch(Throwable t) {
				t.printStackTrace();
			}
		}
		
		return result;
	}
	
	public GuidanceHandPosition getGuidanceHandPositon() throws BiometricPassportException {
		return GuidanceHandPosition.fromInteger(getFeatureInt(FeatureId.GUIDANCE_HAND));
	}
	
	public void setGuidanceHandPositon(GuidanceHandPosition guidance) throws BiometricPassportException {
		setFeature(FeatureId.GUIDANCE_HAND, guidance.getValue());
	}


	// The reader names arrive as a sequence of NUL-terminated strings
	public List<String> getRFIDReaderNames() throws BiometricPassportException {
		byte[] names = getFeatureByteArray(FeatureId.DOCUMENT_RFID_READER_NAMES);
		List<String> res = new ArrayList<String>();
		int start = 0;
		int stop = 0;
		for (byte b : names) {
			if (b != 0) {
				++stop;
			} else {
				// Only advances past the NUL when a name was just read; see the consecutive-NUL
				// case above.
				if (stop > start) {
					// Decoded with the platform default charset.
					String name = new String(Arrays.copyOfRange(names, start, stop));
					res.add(name);
					++stop;
					start = stop;
				}
			}
		}
		return res;
	}
	
	public byte[] getStatusLedsArray() throws BiometricPassportException {
		return getFeatureByteArray(FeatureId.STATUS_LEDS);
	}
	
	public StatusLeds getStatusLeds() throws BiometricPassportException {
		return StatusLeds.create(getDeviceId(), getStatusLedsArray());
	}
	
	public void setStatusLeds(byte[] leds) throws BiometricPassportException {
		setFeature(FeatureId.STATUS_LEDS, leds);
	}
	
	public void setStatusLeds(StatusLeds leds) throws BiometricPassportException {
		setStatusLeds(leds.toArray());
	}
	
	public void startCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPStartCapture(getPointer()));
	}
	
	public void stopCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPStopCapture(getPointer()));
	}
	
	public void cancelCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPCancelCapture(getPointer()));
	}
	
	public void triggerCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPTriggerCapture(getPointer()));		
	}
	
	/**
	 * Starts with 40 slots; after a retry the loop bound is the reported count, and features
	 * DeviceFeature rejects are logged and skipped.
	 */
	public List<DeviceFeature> getSupportedFeatures() throws BiometricPassportException {
		Feature[] features = new Feature[40];
		SizeTByReference sizeT = new SizeTByReference(new SizeT(features.length));
		NativeLong nativeLong = nativeLib.DBPGetSupportedFeatures(getPointer(), features, sizeT);
		// -702: buffer too small, retry with the size reported by the library
		if (nativeLong.intValue() == -702) {
			features = new Feature[sizeT.getValue().intValue()];
			nativeLong = nativeLib.DBPGetSupportedFeatures(getPointer(), features, sizeT);
		}
		generateException(nativeLong);
		List<DeviceFeature> supportedFeatures = new ArrayList<DeviceFeature>();
		for (int i = 0; i < sizeT.getValue().intValue(); ++i) {
			try {
				supportedFeatures.add(new DeviceFeature(features[i]));
			} catch (IllegalArgumentException iae) {
				System.out.println("Warning: " + iae.getMessage());
			}
		}
		return supportedFeatures;
	}
	
	public void setFeature(FeatureId feature, int value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureInteger(getPointer(), feature.getValue(), value));
	}
	
	public void setFeature(FeatureId feature, double value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureDouble(getPointer(), feature.getValue(), value));
	}
	
	public void setFeature(FeatureId feature, Dimension value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureDimension(getPointer(), feature.getValue(), value));
	}
	
	/**
	 * The length is passed explicitly so the native side knows how many ints to read.
	 */
	public void setFeature(FeatureId feature, int[] value) throws BiometricPassportException {
		SizeT size = new SizeT(value.length);
		generateException(nativeLib.DBPSetFeatureIntegerArray(getPointer(), feature.getValue(), value, size));
	}
	
	public void setFeature(FeatureId feature, double[] value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureDoubleArray(getPointer(), feature.getValue(), value));
	}
	
	public void setFeature(FeatureId feature, byte[] value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureByteArray(getPointer(), feature.getValue(), value, new SizeT(value.length)));
	}
	
	public int getFeatureInt(FeatureId feature) throws BiometricPassportException {
		IntByReference ibr = new IntByReference(0);
		generateException(nativeLib.DBPGetFeatureInteger(getPointer(), feature.getValue(), ibr));
		return ibr.getValue();
	}

	public double getFeatureDouble(FeatureId feature) throws BiometricPassportException {
		DoubleByReference dbr = new DoubleByReference();
		generateException(nativeLib.DBPGetFeatureDouble(getPointer(), feature.getValue(), dbr));
		return dbr.getValue();
	}

	public Dimension getFeatureDimension(FeatureId feature) throws BiometricPassportException {
		Dimension dimen = new Dimension();
		generateException(nativeLib.DBPGetFeatureDimension(getPointer(), feature.getValue(), dimen));
		return dimen;		
	}
	
	/**
	 * The first call uses an empty buffer only to learn the size via -702; the second fills a
	 * buffer of exactly that size.
	 */
	public int[] getFeatureIntArray(FeatureId feature) throws BiometricPassportException {
		SizeTByReference sizeT = new SizeTByReference();
		IntBuffer ret = IntBuffer.allocate(0);
		NativeLong nativeLong = nativeLib.DBPGetFeatureIntegerArray(getPointer(), feature.getValue(), ret, sizeT);
		if (nativeLong.intValue() == -702) {
			ret = IntBuffer.allocate(sizeT.getValue().intValue());
			nativeLong = nativeLib.DBPGetFeatureIntegerArray(getPointer(), feature.getValue(), ret, sizeT);
		}
		generateException(nativeLong);
		// The whole backing array is returned, which is exactly the reported size after a retry,
		// or empty if no retry happened.
		return ret.array();
	}

	public double[] getFeatureDoubleArray(FeatureId feature) throws BiometricPassportException {
		DoubleBuffer ret = DoubleBuffer.allocate(0);
		SizeTByReference sizeT = new SizeTByReference();
		NativeLong nativeLong = nativeLib.DBPGetFeatureDoubleArray(getPointer(), feature.getValue(), ret, sizeT); 
		if (nativeLong.intValue() == -702) {
			ret = DoubleBuffer.allocate(sizeT.getValue().intValue());
			nativeLong = nativeLib.DBPGetFeatureDoubleArray(getPointer(), feature.getValue(), ret, sizeT); 
		}
		generateException(nativeLong);
		return ret.array();
	}

	/**
	 * Same size-probe pattern as getFeatureIntArray, with bytes.
	 */
	public byte[] getFeatureByteArray(FeatureId feature) throws BiometricPassportException {
		ByteBuffer ret = ByteBuffer.allocate(0);
		SizeTByReference sizeT = new SizeTByReference();
		NativeLong nativeLong = nativeLib.DBPGetFeatureByteArray(getPointer(), feature.getValue(), ret, sizeT);
		if (nativeLong.intValue() == -702) {
			ret = ByteBuffer.allocate(sizeT.getValue().intValue());
			nativeLong = nativeLib.DBPGetFeatureByteArray(getPointer(), feature.getValue(), ret, sizeT);
		}
		generateException(nativeLong);
		return ret.array();
	}
	
	/**
	 * The callback objects are kept in fields so they stay reachable while native code may still
	 * call them; dropping the references could let them be collected.
	 */
	public void registerCallback(DeviceCallback callback) throws BiometricPassportException {
		mDeviceCallback = callback;
		
		// The calling convention must match the one the library was loaded with: StdCall on
		// Windows, Cdecl elsewhere.
		if (Platform.isWindows()) {
			mCallback = new FunctionCallback.StdCall(this, callback);
		} else {
			mCallback = new FunctionCallback.Cdecl(this, callback);
		}
		
		generateException(nativeLib.DBPRegisterCallback(getPointer(), mCallback, Pointer.NULL));
	}
	
	@Override
	public String toString() {
		return getObject().toString();
	}

	@Override
	public void close() throws Exception {
		dispose();
	}

}
