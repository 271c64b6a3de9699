package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.CallbackEventId;
import com.bravira.biometricpassportsdk.structs.CBDataBarcodeResult;
import com.bravira.biometricpassportsdk.structs.CallbackEventArgument;
import com.bravira.biometricpassportsdk.structs.CbData;
import com.bravira.biometricpassportsdk.structs.CbDataDiagnosticInfo;
import com.bravira.biometricpassportsdk.structs.CbDataError;
import com.bravira.biometricpassportsdk.structs.CbDataFace;
import com.bravira.biometricpassportsdk.structs.CbDataImage;
import com.bravira.biometricpassportsdk.structs.CbDataImageSequence;
import com.bravira.biometricpassportsdk.structs.CbDataLivenessResult;
import com.bravira.biometricpassportsdk.structs.CbDataMrz;
import com.bravira.biometricpassportsdk.structs.CbDataRollInfo;
import com.bravira.biometricpassportsdk.structs.CbFingerprintSegmentationResult;
import com.bravira.biometricpassportsdk.wrapped.DeviceCallbackEventArgument;
import com.bravira.biometricpassportsdk.wrapped.arguments.BarcodeArgument;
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
 */
abstract class FunctionCallback implements FnCallbackT {

    /**
     * The device passed to the user's handler, instead of the raw native handle.
     */
    private final Device device;
    private final DeviceCallback callback;

    FunctionCallback(Device device, DeviceCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    /**
     * Runs on a native thread. Every exception is caught here, because an exception escaping into
     * native code cannot be handled there.
     */
    void innerCallback(
            Pointer hDevice,                //The source device.
            int dwCallbackTypeID,           //The biometric callback event ID
            Pointer lpCallbackEventArguments,    //An array of event arguments.
            SizeT dwArgumentCount,          //The number of event arguments.
            Pointer lpUserContext           //A pointer to a user defined context, which is just forwarded to the callback function.
    ) {
        // mapping dwCallbackTypeID to CallbackEventId
        try{
            // An unknown event id throws, and the catch below drops that event without notifying
            // the client.
            CallbackEventId callbackEventId = CallbackEventId.fromInteger(dwCallbackTypeID);
            int iSize = CallbackEventArgument.SIZE; // bytes
            int iAmount = dwArgumentCount.intValue();

            ArrayList<EventArgument> eventArguments = new ArrayList<EventArgument>(iAmount);

            // A null array pointer gives the client an empty argument list rather than a skipped
            // event.
            if (lpCallbackEventArguments != Pointer.NULL) {
                for (int i = 0; i < iAmount; i++) {
                    // Arguments form a contiguous native array of fixed-size structs; e.g. with
                    // SIZE 16 the third one starts 32 bytes in.
                    long offset = iSize * i;
                    long address = Pointer.nativeValue(lpCallbackEventArguments) + offset;
                    Pointer next_Pointer = new Pointer(address);
                    CallbackEventArgument callbackEventArgument = new CallbackEventArgument(next_Pointer);
                    try {
                        EventArgument eventArgument = createEventArgument(callbackEventArgument);
                        eventArguments.add(eventArgument);
                    } catch (Throwable iae){
                        iae.printStackTrace();
                        continue;
                    }

                }
            }
            // forwarding the callback to the client
            DeviceCallbackEventArgument deviceCallbackEventArgument = new DeviceCallbackEventArgument(callbackEventId, eventArguments);
            callback.onCall(device, deviceCallbackEventArgument);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the payload wrapper from the argument's declared data type; cea.data is interpreted
     * according to that type.
     */
    private EventArgument createEventArgument(CallbackEventArgument cea) throws IOException {
        CallbackEventDataType eventDataType = cea.getCallbackEventDataType();
        switch (eventDataType) {

            case ERROR:
                CbDataError cbDataError = new CbDataError(cea.data);
                return new ErrorArgument(cbDataError);

            case IMG:
                CbDataImage cbDataImage = new CbDataImage(cea.data);
                return new ImageArgument(cbDataImage);

            case DOC_MRZ:
                CbDataMrz cbDataMrz = new CbDataMrz(cea.data);
                return new MrzArgument(cbDataMrz);

            case DOC_BARCODE:
                CBDataBarcodeResult cbDataBarcodeResult = new CBDataBarcodeResult(cea.data);
                return new BarcodeArgument(cbDataBarcodeResult);

            case DIAG_INFO:
                CbDataDiagnosticInfo cbDataDiagnosticInfo = new CbDataDiagnosticInfo(cea.data);
                return new DiagnosticInfoArgument(cbDataDiagnosticInfo);

            case DOC_FACE:
                CbDataFace cbDataFace = new CbDataFace(cea.data);
                return new FaceArgument(cbDataFace);

            case FP_LIVEINFO:
                CbDataLivenessResult cbDataLivenessResult = new CbDataLivenessResult(cea.data);
                return new LivenessResultArgument(cbDataLivenessResult);

            case FP_ROLLINFO:
                CbDataRollInfo cbDataRollInfo = new CbDataRollInfo(cea.data);
                return new RollInfoArgument(cbDataRollInfo);

            case IMG_SEQUENCE:
                CbDataImageSequence cbDataImageSequence = new CbDataImageSequence(cea.data);
                return new ImageSequenceArgument(cbDataImageSequence);

            case FP_SEGMENTATION:
                CbFingerprintSegmentationResult cbFingerprintSegmentationResult = new CbFingerprintSegmentationResult(cea.data);
                return new FingerprintSegmentationArgument(cbFingerprintSegmentationResult);

            case INTERNAL_DATA:
                CbData cbData = new CbData(cea.data);
                return new InternalArgument(cbData);

            // anything else
            default:
                // no mapping defined yet
                return new EventArgument(eventDataType);
        }
    }

    /**
     * Used on Windows so JNA calls it with stdcall, matching the library binding.
     */
    static class StdCall extends FunctionCallback implements com.sun.jna.win32.StdCall, Callback {

        static String METHOD_NAME = "callback";

        StdCall(Device device, DeviceCallback callback) {
            super(device, callback);
        }

        public void callback(
                Pointer hDevice,                      //The source device.
                int dwCallbackTypeID,                            //The biometric callback event ID
                Pointer lpCallbackEventArguments,                //An array of event arguments.
                SizeT dwArgumentCount,                           //The number of event arguments.
                Pointer lpUserContext                            ) {
            innerCallback(hDevice, dwCallbackTypeID, lpCallbackEventArguments, dwArgumentCount, lpUserContext);
        }
    }

    /**
     * Used on non-Windows platforms, which use cdecl.
     */
    static class Cdecl extends FunctionCallback implements Callback {

        static String METHOD_NAME = "callback";

        Cdecl(Device device, DeviceCallback callback) {
            super(device, callback);
        }

        public void callback(
                Pointer hDevice,              //The source device.
                int dwCallbackTypeID,                             //The biometric callback event ID
                Pointer lpCallbackEventArguments,                 //An array of event arguments.
                SizeT dwArgumentCount,                            //The number of event arguments.
                Pointer lpUserContext                                 ) {
            innerCallback(hDevice, dwCallbackTypeID, lpCallbackEventArguments, dwArgumentCount, lpUserContext);
        }
    }

}
