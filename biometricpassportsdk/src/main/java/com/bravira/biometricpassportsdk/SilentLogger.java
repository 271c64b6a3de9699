package com.bravira.biometricpassportsdk;

/**
 * Logger implementation which does nothing.
 *
 * @see AbstractSDKLogger
 */
public class SilentLogger extends AbstractSDKLogger {
    /**
     * Discards every message at every level.
     */
    @Override
    public void log(LogLevel level, String msg) { }
}
