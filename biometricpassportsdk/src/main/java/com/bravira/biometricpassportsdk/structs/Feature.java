/*
 * JNA struct describing one feature: ID, type and permission codes plus a description string. The
 * no-arg constructor sets the three codes to -1, while the pointer constructor reads the native
 * values at once.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class Feature extends BaseStruct {
    /**
     * !< Feature ID see \ref FeatureId
     */
    public int eId;
    /**
     * !< Type of feature see \ref FeatureType
     */
    public int eType;
    /**
     * !< Permission flag \ref FeaturePermission
     */
    public int ePermission;
    /**
     * !< Description of feature
     */
    public String szDescription;


    /**
     * Native size of one Feature entry, computed once when the class loads from a no-arg instance.
     */
    public static final int SIZE = new Feature().size();

    public Feature() {
        ePermission = -1;
        eType = -1;
        eId = -1;
    }

    public Feature(Pointer p) {
        super(p);
        read();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{
                "eId",
                "eType",
                "ePermission",
                "szDescription"
        });
    }

    @Override
    public String toString() {
        // For example ID 3, type 1 and permission 0 print as "3 Type: 1 Permission: 0 - " followed
        // by the description.
        return eId + " Type: " + eType + " Permission: " + ePermission + " - " + szDescription;
    }
}
