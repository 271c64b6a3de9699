package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.structs.DeviceInfoStruct;
import com.bravira.biometricpassportsdk.structs.DeviceTypeInfoStruct;
import com.bravira.biometricpassportsdk.structs.Dimension;
import com.bravira.biometricpassportsdk.structs.Feature;
import com.bravira.biometricpassportsdk.structs.PluginInfo;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.Library;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;

/**
 * JNA definition to call native functions of {@value #JNA_LIBRARY_NAME} library
 */
interface NativeDBPLibrary {

    /**
     * Library name JNA uses to locate the native binary.
     */
    String JNA_LIBRARY_NAME = "dermalogbiometricpassportsdk";

    NativeLong DBPInitialize(String root);

    NativeLong DBPUninitialize();


    /**
     * Array functions with a SizeTByReference take the array capacity in and report the count or
     * required size out.
     */
    NativeLong DBPListAvailablePlugins(PluginInfo[] out, SizeTByReference size);

    NativeLong DBPListSupportedDevices(DeviceTypeInfoStruct[] out, SizeTByReference size);


    /**
     * The timeout is handed to the native enumeration as given.
     */
    NativeLong DBPEnumerateDevices(DeviceInfoStruct[] out, SizeTByReference size, int timeout);

    NativeLong DBPCreateDeviceHandle(PointerByReference ref, DeviceInfoStruct device);

    /**
     * Variant for Android that also passes the Java context object to the native side.
     */
    NativeLong DBPCreateDeviceHandleAndroid(PointerByReference ref, DeviceInfoStruct device, Object jcontext);
	
    NativeLong DBPCreateMRZHandle(PointerByReference outHandle);

    /**
     * Takes a reference, not a plain pointer; Handle.dispose builds it from the stored pointer.
     */
    NativeLong DBPDestroyHandle(PointerByReference inHandle);


    NativeLong DBPSetMRZ(Pointer inHandle, String mrz);

    NativeLong DBPSetCaptureMode(Pointer inHandle, int mode);

    NativeLong DBPStartCapture(Pointer handle);

    NativeLong DBPStopCapture(Pointer handle);

    NativeLong DBPCancelCapture(Pointer handle);

    NativeLong DBPTriggerCapture(Pointer handle);

    /**
     * Generic call dispatcher; calldId takes a CallId value.
     */
    NativeLong DBPExecute(Pointer inHandle, int calldId, PointerByReference inBuffer, SizeT inSize, PointerByReference outBuffer, SizeTByReference inSizeRef);

    NativeLong DBPRegisterCallback(Pointer handle, FnCallbackT callback, Pointer userData);

    NativeLong DBPGetSupportedFeatures(Pointer handle, Feature[] out, SizeTByReference size);

    NativeLong DBPSetFeatureByteArray(Pointer inHandle, int featureId, byte[] inBuffer, SizeT size);

    NativeLong DBPSetFeatureInteger(Pointer handle, int featureId, int value);

    NativeLong DBPSetFeatureIntegerArray(Pointer handle, int featureId, int[] buffer, SizeT size);

    NativeLong DBPSetFeatureDimension(Pointer handle, int featureId, Dimension value);

    NativeLong DBPSetFeatureDouble(Pointer handle, int featureId, double value);

    NativeLong DBPSetFeatureDoubleArray(Pointer handle, int featureId, double[] buffer);

    NativeLong DBPGetFeatureByteArray(Pointer handle, int featureId, ByteBuffer buffer, SizeTByReference size);

    NativeLong DBPGetFeatureInteger(Pointer handle, int featureId, IntByReference value);

    NativeLong DBPGetFeatureIntegerArray(Pointer inHandle, int featureId, IntBuffer outBuffer, SizeTByReference inSize);

    NativeLong DBPGetFeatureDimension(Pointer handle, int featureId, Dimension value);

    NativeLong DBPGetFeatureDouble(Pointer handle, int featureId, DoubleByReference value);

    NativeLong DBPGetFeatureDoubleArray(Pointer handle, int featureId, DoubleBuffer buffer, SizeTByReference size);

    NativeLong DBPGetPropertyA(Pointer handle, String propertyName, ByteBuffer buffer, SizeTByReference size);

    NativeLong DBPGetPropertyLongA(Pointer handle, String propertyName, LongByReference value);

    /**
     * Turns a returned error code into readable text.
     */
    String DBPGetErrorDescriptionA(NativeLong error);

    NativeLong DBPSetContext(Object jcontext);

    /**
     * StdCallLibrary binding for the stdcall calling convention.
     */
    interface StdCall extends StdCallLibrary, NativeDBPLibrary {

    }

    /**
     * Plain Library binding for the cdecl calling convention.
     */
    interface Cdecl extends Library, NativeDBPLibrary {

    }

}
