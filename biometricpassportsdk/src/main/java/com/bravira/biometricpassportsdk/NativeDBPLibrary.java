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
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;

/**
 * JNA definition to call native functions of {@value #JNA_LIBRARY_NAME} library
 * <p>
 * BraviraBiometricPassportSdk Library
 */
interface NativeDBPLibrary {
    /**
     * Library name JNA uses to locate the native binary.
     * <p>
     * Base name that JNA resolves to the platform-specific shared library file.
     */
    String JNA_LIBRARY_NAME = "dermalogbiometricpassportsdk";

    /**
     * StdCallLibrary binding for the stdcall calling convention.
     * <p>
     * Pick StdCall or Cdecl to match how the native library was built; a wrong choice corrupts the
     * stack on 32-bit Windows.
     */
    interface StdCall extends NativeDBPLibrary, StdCallLibrary {
    }

    /**
     * Plain Library binding for the cdecl calling convention.
     */
    interface Cdecl extends NativeDBPLibrary, Library {
    }

    /**
     * Initialisiert die BraviraBiometricPassportSdk Library
     *
     * @param resourcePath Ressourcenpfad
     * @return Kontrollwert des Aufrufes
     */
    NativeLong DBPInitialize(String resourcePath);

    /**
     * Deinitialisiert die BraviraBiometricPassportSdk Library.
     *
     * @return Kontrollwert des Aufrufes
     */
    NativeLong DBPUninitialize();

    /**
     * Array functions with a SizeTByReference take the array capacity in and report the count or
     * required size out.
     * <p>
     * Liest alle verfügbaren Plugins aus.
     *
     * @param pluginInfoArray Vorab reservierter Speicher für die Plugin-Infos.
     * @param pluginCount     Länge des Arrays
     * @return Kontrollwert des Aufrufes
     */
    NativeLong DBPListAvailablePlugins(PluginInfo[] pluginInfoArray, SizeTByReference pluginCount);

    /**
     * Liest die Typinformationen der unterstützten Geräte der geladenen Plugins aus.
     *
     * @param deviceTypeInfos Vorab reservierter Speicher.
     * @param count           Länge des Arrays
     * @return Kontrollwert des Aufrufes
     */
    NativeLong DBPListSupportedDevices(DeviceTypeInfoStruct[] deviceTypeInfos, SizeTByReference count);

    /**
     * Listet die verbundenen Geräte auf.
     * In <paramref name="devices"/> werden die gefundenen Geräte mit der Anzahl <paramref
     * name="deviceCount"/> zurückgegeben.
     *
     * @return Kontrollwert des Aufrufes
     */
    NativeLong DBPEnumerateDevices(DeviceInfoStruct[] devices, SizeTByReference deviceCount, int enumerationMode);

    /**
     * Erstellt ein neues device.
     * Das Arbeits Handle für die Nutzung vom Gerät wird ausgegeben.
     *
     * @param handle     Pointer device handle
     * @param deviceInfo Device info
     * @return Antwort Code
     */
    NativeLong DBPCreateDeviceHandle(PointerByReference handle, final DeviceInfoStruct deviceInfo);

    /**
     * Variant for Android that also passes the Java context object to the native side.
     * <p>
     * Erstellt ein neues Android device.
     * Das Arbeits Handle für die Nutzung vom Gerät wird ausgegeben.
     *
     * @param handle      Pointer auf das device handle
     * @param deviceInfo  Device info
     * @param androidData Android-spezifische Daten
     * @return Antwort Code
     */
    NativeLong DBPCreateDeviceHandleAndroid(PointerByReference handle, DeviceInfoStruct deviceInfo, Object androidData);

    /**
     * Creates an empty MRZ handle; it must later be released with DBPDestroyHandle.
     */
    NativeLong DBPCreateMRZHandle(PointerByReference pbr);

    /**
     * Takes a reference, not a plain pointer; Handle.dispose builds it from the stored pointer.
     * <p>
     * Schließt das Handle.
     *
     * @param handle Handle
     * @return Antwort Code
     */
    NativeLong DBPDestroyHandle(PointerByReference handle);

    NativeLong DBPSetMRZ(Pointer pointer, String mrz);

    NativeLong DBPSetCaptureMode(Pointer handle, int CaptureMode);

    NativeLong DBPStartCapture(Pointer handle);

    NativeLong DBPStopCapture(Pointer handle);

    NativeLong DBPCancelCapture(Pointer handle);

    NativeLong DBPTriggerCapture(Pointer handle);

    NativeLong DBPExecute(Pointer handle, int function, Pointer inputBuffer, SizeT inputBufferSize, PointerByReference ppOutputBuffer, SizeTByReference outputBufferSize);

    /**
     * The native side keeps the callback pointer, so the Java callback object must stay strongly
     * reachable while it is registered, otherwise JNA may free its stub.
     */
    NativeLong DBPRegisterCallback(Pointer handle, FnCallbackT callback, Pointer context);

    NativeLong DBPGetSupportedFeatures(Pointer pointer, Feature[] features, SizeTByReference sizeTByReference);

    NativeLong DBPSetFeatureByteArray(Pointer pointer, int feature, byte[] data, SizeT len);

    NativeLong DBPSetFeatureInteger(Pointer pointer, int feature, int value);

    NativeLong DBPSetFeatureIntegerArray(Pointer pointer, int feature, int[] data, SizeT len);

    NativeLong DBPSetFeatureDimension(Pointer pointer, int feature, Dimension value);

    NativeLong DBPSetFeatureDouble(Pointer pointer, int feature, double d);

    NativeLong DBPSetFeatureDoubleArray(Pointer pointer, int feature, double[] data);

    NativeLong DBPGetFeatureByteArray(Pointer pointer, int feature, ByteBuffer buffer, SizeTByReference bufferSize);

    NativeLong DBPGetFeatureInteger(Pointer pointer, int feature, IntByReference value);

    NativeLong DBPGetFeatureIntegerArray(Pointer pointer, int feature, IntBuffer data, SizeTByReference bufferSize);

    NativeLong DBPGetFeatureDimension(Pointer pointer, int feature, Dimension value);

    NativeLong DBPGetFeatureDouble(Pointer pointer, int feature, DoubleByReference value);

    NativeLong DBPGetFeatureDoubleArray(Pointer pointer, int feature, DoubleBuffer data, SizeTByReference bufferSize);

    /**
     * Returns -702 when str is smaller than cb; cb is then set to the required size in bytes.
     */
    NativeLong DBPGetPropertyA(Pointer pointer, String property, ByteBuffer str, SizeTByReference cb);

    NativeLong DBPGetPropertyLongA(Pointer pointer, String property, NativeLongByReference value);

    /**
     * Turns a returned error code into readable text.
     * <p>
     * The returned C string is copied by JNA into a Java String.
     */
    String DBPGetErrorDescriptionA(NativeLong errorcode);

    NativeLong DBPSetContext(Object context);

    NativeLong DBPGetVersionA(ByteBuffer versionBuffer, SizeTByReference bufferLength);
}
