package com.bravira.biometricpassportsdk;

import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Base class of handles
 *
 * @param <T> object type which is linked to this handle
 */
abstract class Handle<T> extends BaseSdk {

    /**
     * lock object to avoid dispose more than once
     */
    private final Boolean disposingLock = false;

    /**
     * managed object
     */
    private T obj;

    /**
     * @return Underlying object
     */
    public T getObject() {
        return obj;
    }


    /**
     * Creates a new handle which refers a native object
     *
     * @param object object which is managed by the current handle
     */
    Handle(T object) throws BiometricPassportException {
        // The object is assigned before the native call so that subclasses can use it inside
        // callNativeCreate.
        this.obj = object;
        // The reference starts from the current pointer, which is still unset while the
        // constructor runs; the native create call fills it in.
        PointerByReference ref = getHandle();
        // A failing create throws here, so no pointer is stored and the half-built handle is never
        // returned.
        BiometricPassportSdk.generateException(this.callNativeCreate(ref));
        Pointer p = ref.getValue();
        this.setPointer(p);
    }

    /**
     * Calls the native library to create underlying object
     *
     * @param ref reference to native pointer, to store underlying object
     * @return error state from call, use {@link BiometricPassportSdk#generateException(com.sun.jna.NativeLong)} to
     * convert error codes to matching exceptions
     * @throws BiometricPassportException if Error occurs during processing
     */
    protected abstract NativeLong callNativeCreate(PointerByReference ref) throws BiometricPassportException;

    Handle() throws BiometricPassportException {
        this(null);
    }

    @Override
    public void dispose() {
        // Locking serializes concurrent dispose calls, so only one of them sees a non-null pointer
        // and destroys the native handle.
        synchronized (disposingLock) {
            Pointer pointer = getPointer();
            // The null check makes dispose idempotent; a second call skips the native destroy.
            if (pointer != Pointer.NULL) {
                nativeLib.DBPDestroyHandle(getHandle());
                // The pointer is cleared right after destroy so later calls do not pass a freed
                // handle to the library.
                setPointer(Pointer.NULL);
            }
            // The base dispose runs even when the native handle was never created.
            super.dispose();
        }
    }

    /**
     * Gets the pointer reference to underlying native handle
     *
     * @return Reference to native handle
     */
    public PointerByReference getHandle() {
        // A new reference is built on each call, so the native side never sees a reference shared
        // between callers.
        return new PointerByReference(getPointer());
    }


    /**
     * Reads the value of the given property of this handle.
     *
     * @param name Name of the handle property
     * @return Value of the handle property
     * @throws BiometricPassportException Exception occurs if the given property is unknown or
     *                                    can not fetched by the underlying library
     */
    public String getPropertyA(String name) throws BiometricPassportException {
        Pointer handle = this.getPointer();
        // The first call uses a one-byte buffer to learn the required size; the library writes
        // that size into ref.
        SizeTByReference ref = new SizeTByReference(new SizeT(1));
        ByteBuffer stringBuffer = ByteBuffer.allocate(1);
        NativeLong result = nativeLib.DBPGetPropertyA(handle, name, stringBuffer, ref);
        // buffer too small: retry with the size reported by the library
        if (result.longValue() == -702L) {
            // The buffer is allocated at the reported size; a second size error falls through to
            // generateException.
            stringBuffer = ByteBuffer.allocate(ref.getValue().intValue());
            result = nativeLib.DBPGetPropertyA(handle, name, stringBuffer, ref);
        }
        generateException(result);

        // The whole buffer is decoded, so any terminator bytes the library wrote remain at the end
        // of the string.
        return new String(stringBuffer.array(), Charset.forName("UTF-8"));
    }

    /**
     * Reads a numeric property; a failing call throws before the out value is read.
     */
    public long getPropertyLongA(String name) throws BiometricPassportException {
        Pointer handle = getPointer();
        LongByReference llong = new LongByReference();
        NativeLong result = nativeLib.DBPGetPropertyLongA(handle, name, llong);
        generateException(result);
        return llong.getValue();

    }
}
