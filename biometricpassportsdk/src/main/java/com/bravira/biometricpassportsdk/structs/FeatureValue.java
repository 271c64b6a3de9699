/*
 * Describes one feature as an id, a byte length and a pointer to the value bytes, laid out for
 * native calls. create copies the bytes into JNA-allocated memory, while the Pointer constructor
 * reads an existing struct from native memory.
 */
package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class FeatureValue extends BaseStruct {

    /**
     * !< Feature ID see \ref FeatureId
     */
    public int eFeature;
    /**
     * !< length of feature value in bytes
     */
    public int nSize;
    /**
     * !< pointer to begin of feature value
     */
    public Pointer pValue;

    /**
     * Holds the Memory behind pValue so the native copy stays referenced for as long as this
     * object is.
     */
    private Memory memory;

    public FeatureValue() {
        super();
    }

    public FeatureValue(FeatureId feature) {
        eFeature = feature.getValue();
    }

    public FeatureValue(Pointer memory) {
        super(memory);
        read();
    }

    public static FeatureValue create(int feature, byte[] value) {
        FeatureValue fv = new FeatureValue();
        fv.eFeature =feature;
        // A null or empty value leaves pValue null and nSize 0; a 3-byte value gives nSize 3 and
        // pValue pointing at a fresh 3-byte copy.
        if ( value != null && value.length>0) {
            fv.memory = new Memory(value.length);
            fv.memory.write(0, value, 0, value.length);
            fv.pValue = fv.memory;
            fv.nSize = value.length;
        }
        return fv;
    }

    public static FeatureValue create(FeatureId feature, byte[] value) {
        return create(feature.getValue(), value);
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList("eFeature","nSize", "pValue");
    }
}
