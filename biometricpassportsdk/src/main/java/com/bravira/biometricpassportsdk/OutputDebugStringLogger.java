/*
 * Sends each SDK log message to the Windows debugger output through kernel32's OutputDebugStringA,
 * tagged with its level.
 */
package com.bravira.biometricpassportsdk;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Logger that writes its logs via `OutputDebugStringA`.
 */
public class OutputDebugStringLogger extends AbstractSDKLogger {
    interface Kernel32 extends Library {
        void OutputDebugStringA(String message);
    }

    Kernel32 lib;

    OutputDebugStringLogger(){
        lib = Native.loadLibrary("kernel32", Kernel32.class);
    }

    @Override
    public void log(LogLevel level, String msg) {
        // The enum name forms the prefix, e.g. level WARN and message "ready" print "[WARN]
        // ready".
        lib.OutputDebugStringA("[" + level + "] " + msg);
    }
}
