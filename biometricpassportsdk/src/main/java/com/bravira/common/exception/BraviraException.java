package com.bravira.common.exception;

/**
 * An exception carrying the error code of a failed call; its message is the code's description.
 */
public class BraviraException extends Exception {

    private final int errorCode;

    public BraviraException(int errorCode, String description) {
        // The description becomes getMessage(); callers read the numeric code from getErrorCode().
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
