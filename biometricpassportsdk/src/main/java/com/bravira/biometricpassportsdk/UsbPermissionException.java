/*
 * Exception holding an error code and a description, created only inside this package.
 */
package com.bravira.biometricpassportsdk;

public class UsbPermissionException extends BiometricPassportException
{
    UsbPermissionException(int errorCode, String description)
    {
       super(errorCode, description);
    }
}
