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
 * Basis Klasse für Handles aus der BraviraBiometricPassport Library
 *
 * @param <T> Basis Objekt Typ
 */
abstract class Handle<T> extends BaseSdk {
    private final T obj;
    /**
     * This Boolean.FALSE constant is shared by every Boolean false in the JVM, so all handles
     * synchronize on the same monitor and disposal is serialized across handles.
     */
    private final Boolean disposingLock = false;

    Handle(T obj) throws BiometricPassportException {
        this.obj = obj;

        // getHandle wraps the still-unset pointer; the native create writes the new handle into
        // pbr, which is read back only after the result code is checked.
        PointerByReference pbr = getHandle();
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

    public T getObject() {
        return obj;
    }

    protected abstract NativeLong callNativeCreate(PointerByReference pbr) throws BiometricPassportException;

    @Override
    public void dispose() {
        synchronized (disposingLock) {
            // Guards against double destroy; the pointer is cleared afterwards so repeated dispose
            // calls are no-ops.
            if (getPointer() != Pointer.NULL) {
                nativeLib.DBPDestroyHandle(getHandle());

                setPointer(Pointer.NULL);
            }
            super.dispose();
        }
    }

    /**
     * Erstellt einen Pointer auf die Handle Adresse
     */
    public PointerByReference getHandle() {
        return new PointerByReference(this.getPointer());
    }

    public String getPropertyA(String property) throws BiometricPassportException {
        // First call uses a 1-byte buffer to probe the size; on -702 the native side reports the
        // required length in pcb, and the call is repeated with a buffer of exactly that size.
        SizeTByReference pcb = new SizeTByReference(new SizeT(1));
        ByteBuffer str = ByteBuffer.allocate(1);

        NativeLong res = nativeLib.DBPGetPropertyA(this.getPointer(), property, str, pcb);
        // BUFFER_TOO_SMALL
        if (res.longValue() == -702L) {
            str = ByteBuffer.allocate(pcb.getValue().intValue());

            res = nativeLib.DBPGetPropertyA(this.getPointer(), property, str, pcb);
        }

        generateException(res);

        // Converts the whole buffer; getFixedString is relied on to stop at the terminator.
        return CString.getFixedString(str.array(), str.array().length);
    }

    public int getPropertyLongA(String property) throws BiometricPassportException {
        NativeLongByReference nlr = new NativeLongByReference();
        generateException(nativeLib.DBPGetPropertyLongA(this.getPointer(), property, nlr));

        // The native long is truncated to int.
        return nlr.getValue().intValue();
    }
}
