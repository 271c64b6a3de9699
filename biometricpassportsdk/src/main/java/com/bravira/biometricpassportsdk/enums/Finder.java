/*
 * Shared lookup helpers for the enums: one scans for a matching getValue() code, the other indexes
 * the values() array by ordinal.
 */
package com.bravira.biometricpassportsdk.enums;

class Finder {
    public static <T extends OrdinalValue> T findByValue(int value, T[] values) throws IllegalArgumentException {
        for (T s : values) {

            if (value == s.getValue()) {
                return s;

            }
        }
        // Reached only when no constant matches; the message names the enum through the first
        // element's class.
        throw new IllegalArgumentException(String.format("The given value(%1$s) is unknown to %2$s", value, values[0].getClass().getSimpleName()));
    }

    public static <T> T findByIndex(int index, T[] values) throws IllegalArgumentException {
        try {
            // A negative or too-large index throws ArrayIndexOutOfBoundsException, which is
            // rewrapped below with the cause kept.
            return values[index];
        } catch (IndexOutOfBoundsException iaob) {
            throw new IllegalArgumentException(String.format("The given value(%1$s) is unknown to %2$s", index, values[0].getClass().getSimpleName()), iaob);
        }
    }
}
