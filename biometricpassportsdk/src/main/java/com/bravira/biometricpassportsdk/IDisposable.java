/*
 * Declares one no-argument dispose() method; each implementer decides what it releases.
 */
package com.bravira.biometricpassportsdk;

public interface IDisposable {
    void dispose();
}
