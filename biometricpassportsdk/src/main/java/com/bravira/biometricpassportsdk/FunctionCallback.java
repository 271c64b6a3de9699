package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.structs.CBDataBarcodeResult;
import com.bravira.biometricpassportsdk.structs.CallbackEventArgument;
import com.bravira.biometricpassportsdk.structs.CbButtonState;
import com.bravira.biometricpassportsdk.structs.CbData;
import com.bravira.biometricpassportsdk.structs.CbDataDiagnosticInfo;
import com.bravira.biometricpassportsdk.structs.CbDataError;
import com.bravira.biometricpassportsdk.structs.CbDataFace;
import com.bravira.biometricpassportsdk.structs.CbDataImage;
import com.bravira.biometricpassportsdk.structs.CbDataImageSequence;
import com.bravira.biometricpassportsdk.structs.CbDataLivenessResult;
import com.bravira.biometricpassportsdk.structs.CbDataMrz;
import com.bravira.biometricpassportsdk.structs.CbDataPadResult;
import com.bravira.biometricpassportsdk.structs.CbDataRollInfo;
import com.bravira.biometricpassportsdk.structs.CbFingerprintSegmentationResult;
import com.bravira.biometricpassportsdk.wrapped.DeviceCallbackEventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.BarcodeArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ButtonStateArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.DiagnosticInfoArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ErrorArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.EventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.FaceArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.FingerprintSegmentationArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageSequenceArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.InternalArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.LivenessResultArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.MrzArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.PadResultArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.RollInfoArgument;
import com.bravira.common.jna.SizeT;
import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Warning: This class is here for implementation purposes, do not use this class in your client code!
 * <code>Device</code> capture callback of functions. The related events are contained in {@link CallbackEventId}.
 * <p>
 * <p>Use this event to receive all captured biometric data.
 * <p>
 * Wrapper Klasse für Callback function
 */
abstract class FunctionCallback implements FnCallbackT {
    /**
     * The device passed to the user's handler, instead of the raw native handle.
     * <p>
     * Held for the lifetime of the callback so the native side can hand events back to the device
     * that registered this wrapper.
     */
    private final Device device;
    private final DeviceCallback callback;
    private final AbstractSDKLogger log;

    /**
     * Used on Windows so JNA calls it with stdcall, matching the library binding.
     * <p>
     * Variant for libraries using the stdcall convention; JNA picks the convention from the marker
     * interface, so the native side must match.
     */
    static class StdCall extends FunctionCallback implements com.sun.jna.win32.StdCall, Callback {
        static String METHOD_NAME = "callback";

        StdCall(Device device, DeviceCallback callback) {
            super(device, callback);
        }

        /**
         * Entry point JNA invokes from native code; the single public method on a Callback is the
         * one JNA maps, so it must not be overloaded.
         *
         * @param handle The source device.
         * @param eventId The biometric callback event ID
         * @param eventArray An array of event arguments.
         * @param eventArrayCount The number of event arguments.
         */
        public void callback(Pointer handle, int eventId, Pointer eventArray, SizeT eventArrayCount, Pointer context) {
            innerCallback(handle, eventId, eventArray, eventArrayCount, context);
        }
    }

    /**
     * Used on non-Windows platforms, which use cdecl.
     * <p>
     * Variant for libraries using the cdecl convention; same body as StdCall, only the calling
     * convention differs.
     */
    static class Cdecl extends FunctionCallback implements Callback {
        static String METHOD_NAME = "callback";

        Cdecl(Device device, DeviceCallback callback) {
            super(device, callback);
        }

        /**
         * @param handle The source device.
         * @param eventId The biometric callback event ID
         * @param eventArray An array of event arguments.
         * @param eventArrayCount The number of event arguments.
         * @param context A pointer to a user defined context, which is just forwarded to the callback function.
         */
        public void callback(Pointer handle, int eventId, Pointer eventArray, SizeT eventArrayCount, Pointer context) {
            innerCallback(handle, eventId, eventArray, eventArrayCount, context);
        }
    }

    FunctionCallback(Device device, DeviceCallback callback) {
        this.device = device;
        this.callback = callback;

        log = BiometricPassportSdk.getSDKLogger();
    }

    /**
     * Runs on a native thread. Every exception is caught here, because an exception escaping into
     * native code cannot be handled there.
     * <p>
     * Runs on the native thread that fires the event. Nothing may propagate out of here, because
     * an exception crossing back into native code would not be handled there.
     *
     * @param handle The source device.
     * @param eventId The biometric callback event ID
     * @param eventArray An array of event arguments.
     * @param eventArrayCount The number of event arguments.
     * @param context A pointer to a user defined context, which is just forwarded to the callback function.
     */
    void innerCallback(Pointer handle, int eventId, Pointer eventArray, SizeT eventArrayCount, Pointer context) {
        log.d("FunctionCallback ENTER");

        try {
            // An unknown event id throws, and the catch below drops that event without notifying
            // the client.
            CallbackEventId callbackEventId = CallbackEventId.fromInteger(eventId);

            // The size_t count is narrowed to int; counts above Integer.MAX_VALUE would wrap.
            int ceaCount = eventArrayCount.intValue();

            ArrayList<EventArgument> eventArguments = new ArrayList<>(ceaCount);
            // A null array pointer gives the client an empty argument list rather than a skipped
            // event.
            // A null array yields an empty argument list, while onCall is still invoked with the
            // event id.
            if (eventArray != Pointer.NULL) {
                for (int i = 0; i < ceaCount; i++) {
                    // Arguments form a contiguous native array of fixed-size structs; e.g. with
                    // SIZE 16 the third one starts 32 bytes in.
                    // Elements are read by hand at stride CallbackEventArgument.SIZE, e.g. with
                    // SIZE 24 element 2 starts 48 bytes past the array base. The multiplication is
                    // done in int before widening to long.
                    CallbackEventArgument cea = new CallbackEventArgument(new Pointer(Pointer.nativeValue(eventArray) + CallbackEventArgument.SIZE * i));

                    // A single malformed element is skipped so the remaining arguments still reach
                    // the callback.
                    try {
                        eventArguments.add(createEventArgument(cea));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            log.d("FunctionCallback onCall");
            // forwarding the callback to the client
            // The list may hold fewer entries than ceaCount if some elements failed to convert.
            callback.onCall(device, new DeviceCallbackEventArgument(callbackEventId, eventArguments));
            log.d("FunctionCallback onCall finished");
        } catch (Throwable e) {
            log.e("FunctionCallback: " + e.getMessage());
            e.printStackTrace();
        }

        log.d("FunctionCallback LEAVE");
    }

    /**
     * Chooses the payload wrapper from the argument's declared data type; cea.data is interpreted
     * according to that type.
     * <p>
     * Maps the native data type tag to a typed wrapper around the element's data pointer. Unknown
     * tags fall back to a plain EventArgument that carries only the type.
     */
    private EventArgument createEventArgument(CallbackEventArgument cea) throws IOException {
        CallbackEventDataType eventDataType = cea.getCallbackEventDataType();
        switch (eventDataType) {
            case ERROR:
                return new ErrorArgument(new CbDataError(cea.data));
            case IMG:
                return new ImageArgument(new CbDataImage(cea.data));
            case DOC_MRZ:
                return new MrzArgument(new CbDataMrz(cea.data));
            case DOC_BARCODE:
                return new BarcodeArgument(new CBDataBarcodeResult(cea.data));
            case DIAG_INFO:
                return new DiagnosticInfoArgument(new CbDataDiagnosticInfo(cea.data));
            case DOC_FACE:
                return new FaceArgument(new CbDataFace(cea.data));
            case FP_LIVEINFO:
                return new LivenessResultArgument(new CbDataLivenessResult(cea.data));
            case FP_ROLLINFO:
                return new RollInfoArgument(new CbDataRollInfo(cea.data));
            case IMG_SEQUENCE:
                return new ImageSequenceArgument(new CbDataImageSequence(cea.data));
            case FP_SEGMENTATION:
                return new FingerprintSegmentationArgument(new CbFingerprintSegmentationResult(cea.data));
            case FP_PAD_INFO:
                return new PadResultArgument(new CbDataPadResult(cea.data));
            case BUTTON_STATE:
                return new ButtonStateArgument(new CbButtonState(cea.data));
            case INTERNAL_DATA:
                return new InternalArgument(new CbData(cea.data));
            // anything else
            default: {
                // no mapping defined yet
                return new EventArgument(eventDataType);
            }
        }
    }
}
