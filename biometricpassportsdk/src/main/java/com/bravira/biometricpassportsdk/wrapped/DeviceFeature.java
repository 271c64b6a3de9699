package com.bravira.biometricpassportsdk.wrapped;

import com.bravira.biometricpassportsdk.enums.FeatureDatatype;
import com.bravira.biometricpassportsdk.enums.FeatureId;
import com.bravira.biometricpassportsdk.enums.FeaturePermission;
import com.bravira.biometricpassportsdk.structs.Feature;

/**
 * A feature supported by a device. The values are decoded at construction, so a feature with an
 * id, type or permission unknown to the enums throws IllegalArgumentException.
 */
public class DeviceFeature {
    private final FeatureId id;
    private final FeatureDatatype datatype;
    private final FeaturePermission permission;
    private final String description;

    /**
     * The decoding runs in the order id, type, permission; the first value the enums do not know
     * stops construction.
     */
    public DeviceFeature(Feature feature) {
        id = FeatureId.fromInteger(feature.eId);
        datatype = FeatureDatatype.fromInteger(feature.eType);
        permission = FeaturePermission.fromInteger(feature.ePermission);
        // Only the decoded values and the description are kept; the Feature struct is not
        // referenced afterwards.
        description = feature.szDescription;
    }

    public FeatureId getId() {
        return id;
    }

    public FeatureDatatype getDatatype() {
        return datatype;
    }

    public FeaturePermission getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return id + " (" + datatype + ", " + permission + "): " + description;
    }
}
