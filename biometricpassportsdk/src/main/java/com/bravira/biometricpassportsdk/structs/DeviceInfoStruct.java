package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Information about a connected device: its type and its serial.
 */
public class DeviceInfoStruct extends BaseStruct {
    public DeviceTypeInfoStruct deviceTypeInfo; //!< device type, see \ref DeviceTypeInfoStruct
    /**
     * The array length is part of the native layout, so DBP_STRLEN_SERIAL sets the size of the
     * whole struct.
     */
    public byte[] serial = new byte[DBP_STRLEN_SERIAL]; //!< serial number of the device

    public DeviceInfoStruct() {
    }

    public DeviceInfoStruct(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "deviceTypeInfo",
                "serial"
        });
    }
}
