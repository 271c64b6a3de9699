package com.bravira.biometricpassportsdk;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.PointerType;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared base for SDK objects: all instances use one static native library binding, and each
 * instance tracks whether it called DBPInitialize itself, so dispose only uninitializes what this
 * instance initialized.
 */
class BaseSdk extends PointerType {

    private Boolean libInitialized = false;
    static NativeDBPLibrary nativeLib;

    BaseSdk() throws BiometricPassportException{
        loadNativeLibrary();
        // The flag is set only after a zero return; if initialization fails the exception leaves
        // the flag false, so dispose will not call DBPUninitialize.
        generateException(nativeLib.DBPInitialize(""));
        libInitialized=true;
    }

    /**
     * The context must be set before DBPInitialize; with init false, initialization is deferred to
     * initialize().
     */
    BaseSdk(Object context, boolean init) throws BiometricPassportException{
        loadNativeLibrary();
        if(context == null)
            throw new NullPointerException("Context must not be NULL");
        generateException(nativeLib.DBPSetContext(context));
        if(init) {
            generateException(nativeLib.DBPInitialize(""));
            libInitialized = true;
        };
    }

    protected void initialize() throws BiometricPassportException{
        if(!libInitialized) {
            generateException(nativeLib.DBPInitialize(""));
            libInitialized=true;
        }
    }

    /**
     * Zero means success; any other code becomes an exception. If looking up the description
     * itself fails, "unknown" is used so the original code is still reported.
     */
    static void generateException(NativeLong ret) throws BiometricPassportException {
        if(ret.intValue()!=0) {
            String message;
            try{
                message=BiometricPassportSdk.getErrorDescription(ret);
            } catch (Exception e) {
                message="unknown";
                e.printStackTrace();
            }

            throw new BiometricPassportException(ret.intValue(), message);
        }
    }

    public void dispose() {
        if(libInitialized) {
            nativeLib.DBPUninitialize();
            libInitialized=false;
        }
    }

    /**
     * Loads the binding once and caches it in the static field; this is unsynchronized, so
     * concurrent first calls may each load it.
     */
    static NativeDBPLibrary loadNativeLibrary() {
        if(null != nativeLib) return nativeLib;

        switch (Platform.getOSType()) {

            case Platform.WINDOWS:
                // Windows uses the stdcall calling convention; other platforms use cdecl.
                nativeLib = Native.loadLibrary("dermalogbiometricpassportsdk", NativeDBPLibrary.StdCall.class);
                break;

            case Platform.ANDROID:
                // The C++ runtime must be loaded before the SDK library, which depends on it on
                // Android.
                System.loadLibrary("gnustl_shared");
                System.loadLibrary("dermalogbiometricpassportsdk");
                Map<String, Object> opts = new HashMap<String, Object>();
                // Allows Java objects, such as the context passed to DBPSetContext, to be handed
                // to native calls.
                opts.put(Library.OPTION_ALLOW_OBJECTS, true);
                nativeLib = Native.loadLibrary("dermalogbiometricpassportsdk", NativeDBPLibrary.Cdecl.class, opts);
                break;

            default:
                nativeLib = Native.loadLibrary("dermalogbiometricpassportsdk",
                NativeDBPLibrary.Cdecl.class);
        }

        return nativeLib;
    }

}
