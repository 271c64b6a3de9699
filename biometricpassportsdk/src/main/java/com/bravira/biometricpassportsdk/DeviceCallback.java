package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.wrapped.DeviceCallbackEventArgument;

/**
 * <strong>Implement this interface to register <code>Device</code> capture callbacks.</strong>
 * <p>
 * You can {@link Device#registerCallback(DeviceCallback)} on a device ({@link Device}) instance to implement your own device callback in order to capture events.
 * Implement the onCall method to define behaviour for each <code>DeviceCallbackEventArgument</code>.
 */
public interface DeviceCallback {

    /**
     * Callback method.
     * <p>
     * Contains a defined behavior to be run in the case of this callback.
     *
     * @param device Associated bio device from which you registered the callback.
     * @param dcea <code>DeviceCallbackEventArgument</code> object which contains the event id and its arguments.
     */
    void onCall(Device device, DeviceCallbackEventArgument dcea);
}
