/*
 * JNA struct for plugin information: fixed-length byte arrays for ID, name and description around
 * a nested Version. The array lengths set the native layout; the getters turn the arrays into
 * Strings through byteAsString, and toString formats name, version and description.
 */
package com.bravira.biometricpassportsdk.structs;

import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

/**
 * Plugin information
 */
public class PluginInfo extends BaseStruct {
    /**
     * Each array's length fixes the offsets of all later fields, so changing a DBP_STRLEN constant
     * shifts pluginVersion, name and description.
     */
    public byte[] pluginId = new byte[DBP_STRLEN_ID]; //!< ID of the plugin
    public Version pluginVersion; //!< version of the plugin
    public byte[] name = new byte[DBP_STRLEN_NAME]; //!< the plugin name
    public byte[] description = new byte[DBP_STRLEN_DESCRIPTION]; //!< description for this plugin

    public PluginInfo() {
    }

    public PluginInfo(Pointer pointer) {
        super(pointer);
        // Fills the arrays and the nested Version from native memory right after mapping.
        read();
    }

    @Override
    public List getFieldOrder() {
        return Arrays.asList(new String[]{
                "pluginId",
                "pluginVersion",
                "name",
                "description"
        });
    }

    public String getPluginId() {
        return byteAsString(pluginId);
    }

    public String getName() {
        return byteAsString(name);
    }

    public String getDescription() {
        return byteAsString(description);
    }

    public Version getVersion() {
        return pluginVersion;
    }

    @Override
    public String toString() {
        // Formats as "name [version] - description", where the version comes from Version's own
        // toString.
        return String.format("%1$s [%2$s] - %3$s", getName(), pluginVersion, getDescription());
    }
}
