package com.bravira.biometricpassportsdk.structs;

import com.bravira.common.jna.SizeT;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * size is a SizeT, so its width follows the platform's native pointer size.
 */
public class CbData extends BaseStruct {
    public NativeLong returnCode; //!< return code
    public Pointer data; //!< pointer to data
    public SizeT size; //!< size of data

    /**
     * Creates a new CbData from the given pointer
     */
    public CbData(Pointer cbDataPointer) {
        // Reads the fields right away from native memory.
        super(cbDataPointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[] {
                "returnCode",
                "data",
                "size"
        });
    }
}
