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
 * <p>
 * Base of the SDK objects; the native library and logger are static and shared by every instance,
 * but each instance tracks its own initialization.
 */
class BaseSdk extends PointerType {
	
	static NativeDBPLibrary nativeLib;
	static AbstractSDKLogger sdkLogger;
	
	private Boolean libInitialized = false;
	
	/**
	 * Order matters: the logger and native library must exist before DBPInitialize is called, and
	 * libInitialized is set only after the call succeeds.
	 */
	BaseSdk() throws BiometricPassportException {
		super();	
		initSDKLogger();
		loadNativeLibrary();
		// The flag is set only after a zero return; if initialization fails the exception leaves
		// the flag false, so dispose will not call DBPUninitialize.
		generateException(nativeLib.DBPInitialize(""));
		libInitialized = true;
	}
	
	/**
	 * The context must be set before DBPInitialize; with init false, initialization is deferred to
	 * initialize().
	 * <p>
	 * The context is checked only after the library loads, and DBPSetContext runs before any
	 * DBPInitialize; with init false, initialize() must be called later.
	 */
	BaseSdk(Object context, boolean init) throws BiometricPassportException {
		initSDKLogger();
		loadNativeLibrary();
		if (context == null) {
			throw new NullPointerException("Context must not be NULL");
		}
		generateException(nativeLib.DBPSetContext(context));
		if (init) {
			generateException(nativeLib.DBPInitialize(""));
			libInitialized = true;
		}
	}
	
	/**
	 * Runs once per process: the first instance picks the logger, and later system property
	 * changes are ignored.
	 */
	private void initSDKLogger() {
		if (sdkLogger != null) {
			return;
		}
		
		String prop = System.getProperty("BRAVIRA_SDK_LOG");
		
		// Only the exact value "1", ignoring surrounding whitespace, enables logging; anything
		// else, or no property, gives the silent logger.
		if (prop != null && "1".equals(prop.trim())) {
			sdkLogger = getDefaultLogger();
		} else {
			sdkLogger = new SilentLogger();
		}
	}
	
	AbstractSDKLogger getDefaultLogger() {
		if (Platform.isWindows()) {
			return new OutputDebugStringLogger();
		}
		
		return new ConsoleLogger();
	}

	static AbstractSDKLogger getSDKLogger() {
		return sdkLogger;
	}
	
	/**
	 * Idempotent; a failed DBPInitialize throws before the flag is set, so a later call retries.
	 */
	protected void initialize() throws BiometricPassportException {
		if (!libInitialized) {
			generateException(nativeLib.DBPInitialize(""));
			libInitialized = true;
		}
	}
	
	/**
	 * Zero means success; any other code becomes an exception. If looking up the description
	 * itself fails, "unknown" is used so the original code is still reported.
	 * <p>
	 * Zero is success; any other code throws with its description, or "unknown" if looking up the
	 * description itself fails.
	 */
	static void generateException(NativeLong error) throws BiometricPassportException {
		if (error.intValue() != 0) {
			String description = "unknown";
			try {
				description = BiometricPassportSdk.getErrorDescription(error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw new BiometricPassportException(error.intValue(), description);
		}
	}
	
	/**
	 * DBPUninitialize is called at most once per initialize, so calling dispose twice is harmless.
	 */
	public void dispose() {
		if (libInitialized) {
			sdkLogger.d(this.getClass().getSimpleName() + " dispose");
			nativeLib.DBPUninitialize();
			libInitialized = false;
		}
	}
	
	/**
	 * Loads the binding once and caches it in the static field; this is unsynchronized, so
	 * concurrent first calls may each load it.
	 * <p>
	 * Lazily loads and caches the library; the check is not synchronized, so concurrent first
	 * calls may each load it.
	 */
	static NativeDBPLibrary loadNativeLibrary() {
		if (null != nativeLib){
			return nativeLib;
		}
		
		switch (Platform.getOSType()) {
		case Platform.WINDOWS:
			// Windows uses the stdcall calling convention; other platforms use cdecl.
			nativeLib = Native.loadLibrary(NativeDBPLibrary.JNA_LIBRARY_NAME, NativeDBPLibrary.StdCall.class);
			break;
		case Platform.ANDROID:
			// The C++ runtime must be loaded before the SDK library, which depends on it on
			// Android.
			// On Android the shared C++ runtime is loaded before the SDK library, and
			// OPTION_ALLOW_OBJECTS lets calls such as DBPSetContext take a plain Object.
			System.loadLibrary("gnustl_shared");
			System.loadLibrary(NativeDBPLibrary.JNA_LIBRARY_NAME);
		    Map<String, Object> opts = new HashMap<String, Object>();
		    // Allows Java objects, such as the context passed to DBPSetContext, to be handed
		    // to native calls.
		    opts.put(Library.OPTION_ALLOW_OBJECTS, Boolean.TRUE);
		    nativeLib = Native.loadLibrary(NativeDBPLibrary.JNA_LIBRARY_NAME, NativeDBPLibrary.Cdecl.class, opts);
		    break;
		default:
			nativeLib = Native.loadLibrary(NativeDBPLibrary.JNA_LIBRARY_NAME, NativeDBPLibrary.Cdecl.class);
			break;
		}
		
		return nativeLib;
	}

}
