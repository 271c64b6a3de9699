package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class FeatureValue extends BaseStruct {

    /**
     * !< Feature ID see \ref FeatureId
     */
    public FeatureId eFeature;
    /**
     * !< length of feature value in bytes
     */
    public int nSize;
    /**
     * !< pointer to begin of feature value
     */
    Pointer pValue;


    public FeatureValue() {
        super();
    }

    public FeatureValue(Pointer pointer) {
        super(pointer);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "eFeature",
                "nSize",
                "pValue"
        });
    }
}
