package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.utils.CString;
import com.bravira.common.jna.SizeT;
import com.bravira.common.jna.SizeTByReference;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;

/**
 * Base class of handles
 * <p>
 * Basis Klasse für Handles aus der BraviraBiometricPassport Library
 *
 * @param <T> object type which is linked to this handle
 * @param <T> Basis Objekt Typ
 */
abstract class Handle<T> extends BaseSdk {
    /**
     * managed object
     */
    private final T obj;
    /**
     * lock object to avoid dispose more than once
     * <p>
     * This Boolean.FALSE constant is shared by every Boolean false in the JVM, so all handles
     * synchronize on the same monitor and disposal is serialized across handles.
     */
    private final Boolean disposingLock = false;

    /**
     * Creates a new handle which refers a native object
     */
    Handle(T obj) throws BiometricPassportException {
        // The object is assigned before the native call so that subclasses can use it inside
        // callNativeCreate.
        this.obj = obj;

        // The reference starts from the current pointer, which is still unset while the
        // constructor runs; the native create call fills it in.
        // getHandle wraps the still-unset pointer; the native create writes the new handle into
        // pbr, which is read back only after the result code is checked.
        PointerByReference pbr = getHandle();
        // A failing create throws here, so no pointer is stored and the half-built handle is never
        // returned.
        BiometricPassportSdk.generateException(callNativeCreate(pbr));
        setPointer(pbr.getValue());
    }

    /**
     * Copy shares the same native pointer, so disposing either copy invalidates the other.
     */
    Handle(Handle<T> src) throws BiometricPassportException {
        this.obj = src.obj;

        setPointer(src.getPointer());
    }

    Handle() throws BiometricPassportException {
        this((T) null);
    }

    /**
     * @return Underlying object
     */
    public T getObject() {
        return obj;
    }

    /**
     * Calls the native library to create underlying object
     *
     * @return error state from call, use {@link BiometricPassportSdk#generateException(com.sun.jna.NativeLong)} to
     * convert error codes to matching exceptions
     * @throws BiometricPassportException if Error occurs during processing
     */
    protected abstract NativeLong callNativeCreate(PointerByReference pbr) throws BiometricPassportException;

    @Override
    public void dispose() {
        // Locking serializes concurrent dispose calls, so only one of them sees a non-null pointer
        // and destroys the native handle.
        synchronized (disposingLock) {
            // The null check makes dispose idempotent; a second call skips the native destroy.
            // Guards against double destroy; the pointer is cleared afterwards so repeated dispose
            // calls are no-ops.
            if (getPointer() != Pointer.NULL) {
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
     * <p>
     * Erstellt einen Pointer auf die Handle Adresse
     *
     * @return Reference to native handle
     */
    public PointerByReference getHandle() {
        // A new reference is built on each call, so the native side never sees a reference shared
        // between callers.
        return new PointerByReference(this.getPointer());
    }

    /**
     * Reads the value of the given property of this handle.
     *
     * @return Value of the handle property
     * @throws BiometricPassportException Exception occurs if the given property is unknown or
     *                                    can not fetched by the underlying library
     */
    public String getPropertyA(String property) throws BiometricPassportException {
        // First call uses a 1-byte buffer to probe the size; on -702 the native side reports the
        // required length in pcb, and the call is repeated with a buffer of exactly that size.
        SizeTByReference pcb = new SizeTByReference(new SizeT(1));
        ByteBuffer str = ByteBuffer.allocate(1);

        NativeLong res = nativeLib.DBPGetPropertyA(this.getPointer(), property, str, pcb);
        // buffer too small: retry with the size reported by the library
        // BUFFER_TOO_SMALL
        if (res.longValue() == -702L) {
            // The buffer is allocated at the reported size; a second size error falls through to
            // generateException.
            str = ByteBuffer.allocate(pcb.getValue().intValue());

            res = nativeLib.DBPGetPropertyA(this.getPointer(), property, str, pcb);
        }

        generateException(res);

        // Converts the whole buffer; getFixedString is relied on to stop at the terminator.
        return CString.getFixedString(str.array(), str.array().length);
    }

    /**
     * Reads a numeric property; a failing call throws before the out value is read.
     */
    public int getPropertyLongA(String property) throws BiometricPassportException {
        NativeLongByReference nlr = new NativeLongByReference();
        generateException(nativeLib.DBPGetPropertyLongA(this.getPointer(), property, nlr));

        // The native long is truncated to int.
        return nlr.getValue().intValue();
    }
}
