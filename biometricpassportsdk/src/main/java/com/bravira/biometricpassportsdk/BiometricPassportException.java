package com.bravira.biometricpassportsdk;

import com.bravira.common.exception.BraviraException;

/**
 * An exception thrown when an error creating or using the {@link BiometricPassportSdk} has occurred.
 *
 * @see BiometricPassportSdk
 */
public class BiometricPassportException extends BraviraException
{
	//region Constructors

	/**
	 * Creates a new instance with the specified error code and description.
	 *
	 * @param errorCode Bio error code.
	 * @param description Known description of the exception.
	 */
	public BiometricPassportException(int errorCode, String description){
		// The error code is the native return value, passed through unchanged.
		super(errorCode, description);
	}

	//endregion
}
