package com.bravira.biometricpassportsdk;

import com.bravira.common.jna.SizeT;
import com.sun.jna.Pointer;

/**
 * Warning: This interface is here for implementation purposes, do not use this interface in your client code!
 *
 * See {@link Device#registerCallback(DeviceCallback)}
 */
interface FnCallbackT {
	/**
	 * The signature must match the native callback layout exactly; SizeT matches the native size_t
	 * width.
	 */
	void callback(
			Pointer hDevice,                          //The source device.
			int dwCallbackTypeID,                     //The biometric callback event ID. See {@link CallbackEventId}.
			Pointer lpCallbackEventArguments,    //An array of event arguments. See {@link DeviceCallbackEventArgument}.
			SizeT dwArgumentCount,                    //The number of event arguments.
			Pointer lpUserContext                //A pointer to a user defined context, which is just forwarded to the callback function.
	);
}
