package com.bravira.biometricpassportsdk;

/**
 * Interface für Klassen, die einen SDK Logger bereitstellen
 */
interface ISDKLogger {
    /**
     * Ordered from least to most severe.
     */
    enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT,
    }

    void log(LogLevel level, String msg);
}
