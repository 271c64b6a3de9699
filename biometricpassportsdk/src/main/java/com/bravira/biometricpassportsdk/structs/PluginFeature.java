/*
 * Pairs a device id with a FeatureValue struct embedded by value right after it, forming one
 * packed native struct.
 */
package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.enums.DeviceId;

import java.util.Arrays;
import java.util.List;

public class PluginFeature extends BaseStruct {

    public int deviceId;
    public FeatureValue value;

    @Override
    protected List getFieldOrder() {
        return Arrays.asList("deviceId","value");
    }

    public PluginFeature() {
        super();
    }

    /**
     * Stores the enum's numeric value, the same int the int constructor takes.
     */
    public PluginFeature(DeviceId device) {
        this.deviceId = device.getValue();
    }
    public PluginFeature(int device) {
        this.deviceId = device;
    }
}
