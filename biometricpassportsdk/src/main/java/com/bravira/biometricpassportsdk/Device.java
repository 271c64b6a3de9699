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
 * This class represents a Biometric Passport capturing device or a subcomponent of it.
 * <br> Use the {@link BiometricPassportSdk#enumerateDevices(DeviceId)} method to get all devices present in the system.
 * <br> The <code>Device</code> class is capable of handling captures. To do this you can register a callback and receive the capture events.
 * <br> Bitmaps captured by a biometric device are passed to your application via callbacks.
 * <br> If there are problems or errors during your development please refer to {@link BiometricPassportException} for more information.
 * <p>
 * Wraps a native device handle created from a DeviceInfo; close() delegates to dispose().
 */
public class Device extends Handle<DeviceInfo> implements AutoCloseable {

	private DeviceCallback mDeviceCallback;
	/**
	 * Holds a strong reference to the registered callback; if it were collected, the native side
	 * would call into freed memory.
	 */
	private FunctionCallback mCallback;
	
	/**
	 * Creates a device handle for the given device information.
	 *
	 * @param info Bio device information object.
	 * @throws BiometricPassportException If the device handle can't be created.
	 */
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
	
	/**
	 * Represents the Device Id.
	 *
	 * @return The current {@link DeviceId}.
	 */
	public DeviceId getDeviceId() {
		return getObject().getDeviceTypeInfo().getDeviceId();
	}
	
	/**
	 * Represents the Device Id Class.
	 *
	 * @return The current {@link DeviceIdClass}.
	 */
	public DeviceIdClass getDeviceIdClass() {
		return getObject().getDeviceTypeInfo().getDeviceIdClass();
	}
	
	/**
	 * Represents the Serial.
	 *
	 * @return The current <code>Serial</code>.
	 */
	public String getSerial() {
		return getObject().getSerial();
	}
	
	@Override
	protected NativeLong callNativeCreate(PointerByReference handle) throws BiometricPassportException {
		// The native handle is created from the structure backing this device's info.
		return nativeLib.DBPCreateDeviceHandle(handle, getObject().getStructure());
	}

	/**
	 * Sets the capture mode on the device.
	 * <br> Note that the desired {@link CaptureMode} must be supported by
	 * the device as not all devices support all modes. You can get information about supported {@link DeviceFeature}s by using
	 * {@link Device#getSupportedFeatures()} method.
	 *
	 * @param mode The type of the {@link CaptureMode} to set.
	 * @throws BiometricPassportException If the native call fails.
	 */
	public void setCaptureMode(CaptureMode mode) throws BiometricPassportException {
		generateException(nativeLib.DBPSetCaptureMode(getPointer(), mode.getValue()));
	}
	
	/**
	 * Retrieves the mode on the device which is used for the next capture or was used for the last capture.
	 *
	 * @return The current capture mode.
	 * @throws BiometricPassportException See {@link Device#getFeatureInt(FeatureId)}.
	 */
	public CaptureMode getCaptureMode() throws BiometricPassportException {
		return CaptureMode.fromInteger(getFeatureInt(FeatureId.CAPTURE_MODE));
	}
	
	/**
	 * A list with supported capturing modes for the device.
	 * <p>
	 * Values with no matching CaptureMode are reported and skipped, so the list can be shorter
	 * than the raw array.
	 *
	 * @return A {@link CaptureMode} list.
	 * @throws BiometricPassportException See {@link Device#getFeatureIntArray(FeatureId)}.
	 */
	public List<CaptureMode> getSupportedCaptureModes() throws BiometricPassportException {
		int[] modes = getFeatureIntArray(FeatureId.SUPPORTED_CAPTURE_MODES);
		ArrayList<CaptureMode> res = new ArrayList<CaptureMode>();
		// Mode values the enum does not know are skipped instead of failing the whole list.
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
	/**
	 * Determines the list of RFID reader names.
	 *
	 * @return Names of connected RFID readers to the <code>Device</code>.
	 * @throws BiometricPassportException See {@link Device#getFeatureByteArray(FeatureId)}.
	 */
	public List<String> getRFIDReaderNames() throws BiometricPassportException {
		// names are stored as null-terminated strings one after another
		byte[] names = getFeatureByteArray(FeatureId.DOCUMENT_RFID_READER_NAMES);
		// The buffer holds names as consecutive zero-terminated strings; e.g. "A\0BC\0" gives
		// ["A", "BC"].
		List<String> res = new ArrayList<String>();
		int start = 0;
		int stop = 0;
		for (byte b : names) {
			if (b != 0) {
				++stop;
			} else {
				// An empty entry (a leading NUL or two NULs in a row) adds no name.
				if (stop > start) {
					// Decoded with the platform default charset.
					res.add(new String(Arrays.copyOfRange(names, start, stop)));
				}
				// Skips past the terminator so the next name starts after it.
				++stop;
				start = stop;
			}
		}
		return res;
	}
	
	/**
	 * Determines the current state of the status leds as byte array.
	 *
	 * @return Current device's status leds as byte array.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public byte[] getStatusLedsArray() throws BiometricPassportException {
		return getFeatureByteArray(FeatureId.STATUS_LEDS);
	}
	
	/**
	 * Determines the current state of the status leds.
	 *
	 * @return Current <code>Device</code>'s status leds.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public StatusLeds getStatusLeds() throws BiometricPassportException {
		// The device id is needed because the LED layout depends on the device type.
		return StatusLeds.create(getDeviceId(), getStatusLedsArray());
	}
	
	/**
	 * Sets the state of the device's status leds.
	 *
	 * @param leds New state of device's status leds.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setStatusLeds(byte[] leds) throws BiometricPassportException {
		setFeature(FeatureId.STATUS_LEDS, leds);
	}
	
	/**
	 * Sets the state of the device's status leds.
	 *
	 * @param leds New state of the device's status leds.
	 * @throws BiometricPassportException See {@link Device#setStatusLeds(byte[])}.
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setStatusLeds(StatusLeds leds) throws BiometricPassportException {
		// serialize and set
		setStatusLeds(leds.toArray());
	}
	
	/**
	 * Starts a capture on the <code>Device</code>.
	 * <br> You can cancel the capture with {@link Device#cancelCapture()}.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void startCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPStartCapture(getPointer()));
	}
	
	/**
	 * Stops a capture on the device.
	 *
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void stopCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPStopCapture(getPointer()));
	}
	
	/**
	 * Cancels a capture on the device.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void cancelCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPCancelCapture(getPointer()));
	}
	
	/**
	 * Triggers capture manually on the device.
	 * <p>The related feature id is {@link FeatureId#CAPTURE_MODE}
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void triggerCapture() throws BiometricPassportException {
		generateException(nativeLib.DBPTriggerCapture(getPointer()));		
	}
	
	/**
	 * A list with the features supported by the <code>Device</code>.
	 * <p>
	 * Starts with 40 slots; after a retry the loop bound is the reported count, and features
	 * DeviceFeature rejects are logged and skipped.
	 *
	 * @return Features of the <code>Device</code>.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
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
		// we need to parse the result in order to filter out unknown FeatureIds
		for (int i = 0; i < sizeT.getValue().intValue(); ++i) {
			try {
				supportedFeatures.add(new DeviceFeature(features[i]));
			} catch (IllegalArgumentException iae) {
				// Feature ids the wrapper does not know are reported and dropped, not thrown.
				System.out.println("Warning: " + iae.getMessage());
			}
		}
		return supportedFeatures;
	}
	
	/**
	 * Sets a device capture feature interpreted as <code>integer</code> value.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, int value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureInteger(getPointer(), feature.getValue(), value));
	}
	
	/**
	 * Sets a device capture feature interpreted as a <code>double</code> value.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, double value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureDouble(getPointer(), feature.getValue(), value));
	}
	
	/**
	 * Sets a device capture feature interpreted as a <code>Dimension</code> value.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, Dimension value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureDimension(getPointer(), feature.getValue(), value));
	}
	
	/**
	 * Sets a device capture feature interpreted as an int array value.
	 * <p>
	 * The length is passed explicitly so the native side knows how many ints to read.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, int[] value) throws BiometricPassportException {
		// The element count, not the byte size, is passed.
		generateException(nativeLib.DBPSetFeatureIntegerArray(getPointer(), feature.getValue(), value, new SizeT(value.length)));
	}
	
	/**
	 * Sets a device capture feature interpreted as a double array value.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, double[] value) throws BiometricPassportException {
		// Unlike the int and byte variants, no length is passed here.
		generateException(nativeLib.DBPSetFeatureDoubleArray(getPointer(), feature.getValue(), value));
	}
	
	/**
	 * Sets a device capture feature interpreted as a byte array.
	 *
	 * @param feature Defines a specific capture setting.
	 * @param value A capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void setFeature(FeatureId feature, byte[] value) throws BiometricPassportException {
		generateException(nativeLib.DBPSetFeatureByteArray(getPointer(), feature.getValue(), value, new SizeT(value.length)));
	}
	
	/**
	 * Reads a <code>FeatureId</code> feature interpreted as an <code>int</code> value.
	 *
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return Specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public int getFeatureInt(FeatureId feature) throws BiometricPassportException {
		IntByReference ibr = new IntByReference(0);
		generateException(nativeLib.DBPGetFeatureInteger(getPointer(), feature.getValue(), ibr));
		return ibr.getValue();
	}

	/**
	 * Reads a <code>FeatureId</code> feature interpreted as a <code>double</code> value.
	 *
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return Specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public double getFeatureDouble(FeatureId feature) throws BiometricPassportException {
		DoubleByReference dbr = new DoubleByReference();
		generateException(nativeLib.DBPGetFeatureDouble(getPointer(), feature.getValue(), dbr));
		return dbr.getValue();
	}

	/**
	 * Reads a <code>FeatureId</code> feature interpreted as a <code>Dimension</code> value.
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public Dimension getFeatureDimension(FeatureId feature) throws BiometricPassportException {
		Dimension dimen = new Dimension();
		generateException(nativeLib.DBPGetFeatureDimension(getPointer(), feature.getValue(), dimen));
		return dimen;		
	}
	
	/**
	 * Reads a <code>FeatureId</code> feature interpreted as an <code>integer</code> array value.
	 * <p>
	 * The first call uses an empty buffer only to learn the size via -702; the second fills a
	 * buffer of exactly that size.
	 *
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return Specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public int[] getFeatureIntArray(FeatureId feature) throws BiometricPassportException {
		// A zero-size buffer asks the native side for the size: it returns -702 and sets sizeT,
		// then the call is repeated with a buffer of that size. A feature with no data may succeed
		// on the first call and return an empty array.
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

	/**
	 * Reads a <code>FeatureId</code> feature interpreted as a <code>double</code> array value.
	 *
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return Specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public double[] getFeatureDoubleArray(FeatureId feature) throws BiometricPassportException {
		// Uses the same size probe as getFeatureIntArray.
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
	 * Reads a <code>FeatureId</code> feature interpreted as a <code>byte</code> array value.
	 * <p>
	 * Same size-probe pattern as getFeatureIntArray, with bytes.
	 *
	 * @param feature The <code>FeatureId</code> to be read.
	 * @return Specific capture setting feature.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public byte[] getFeatureByteArray(FeatureId feature) throws BiometricPassportException {
		// Uses the same size probe as getFeatureIntArray; an empty result gives an empty array.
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
	 * Registers a callback function for capture related events.
	 * <br> Use the callback to receive all captured biometric data.
	 * <br> Note: Do not use <code>FnCallbackT</code> or <code>FunctionCallback</code> in client code.
	 * Implement your own <code>DeviceCallback</code> and handle the <code>DeviceCallbackEventArgument</code> events.
	 * <p>
	 * The callback objects are kept in fields so they stay reachable while native code may still
	 * call them; dropping the references could let them be collected.
	 *
	 * @param callback User defined handler.
	 * @throws BiometricPassportException
	 * @throws UnsatisfiedLinkError - If the native library can not be loaded
	 */
	public void registerCallback(DeviceCallback callback) throws BiometricPassportException {
		// the field keeps the callback referenced so it isn't garbage collected while the device handle lives
		mDeviceCallback = callback;
		
		// The calling convention must match the one the library was loaded with: StdCall on
		// Windows, Cdecl elsewhere.
		if (Platform.isWindows()) {
			// The callback's calling convention must match the one used to load the library in
			// BaseSdk.
			mCallback = new FunctionCallback.StdCall(this, callback);
		} else {
			mCallback = new FunctionCallback.Cdecl(this, callback);
		}
		
		// Registering replaces the field, so only the latest callback is kept referenced. No user
		// context is passed.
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
