package com.bravira.biometricpassportsdk.statusled;

import com.bravira.biometricpassportsdk.enums.DeviceId;
import com.bravira.biometricpassportsdk.enums.NistFingerPosition;
import com.bravira.biometricpassportsdk.enums.StatusLedColor;
import com.bravira.biometricpassportsdk.enums.StatusLedName;

import java.util.Arrays;

/**
 * Holds one color byte per LED; statusLeds and statusLedsNames are parallel arrays of equal
 * length, and index i of one matches index i of the other.
 */
public class StatusLeds {
    protected byte[] statusLeds;
    protected StatusLedName [] statusLedsNames;

    /**
     * Wraps the caller's arrays without copying them; index i of the color bytes belongs to the
     * name at index i, so both arrays must always have the same length.
     */
    StatusLeds(byte[] statusLeds, StatusLedName[] statusLedsNames) {
        if ( statusLeds == null) {
            throw new NullPointerException("statusLeds must not be null");
        }
        if ( statusLedsNames == null) {
            throw new NullPointerException("statusLedsNames must not be null");
        }
        if ( statusLeds.length != statusLedsNames.length ) {
            throw new IllegalArgumentException("statusLeds.length does not match");
        }
        this.statusLeds = statusLeds;
        this.statusLedsNames = statusLedsNames;
    }

    public int getCount() { return statusLeds.length; }

    /**
     * Only the length is checked; the given array replaces the current one without being copied,
     * so later writes by either side are shared.
     * <p>
     * Replaces the backing array rather than copying into it, so later changes to leds show up
     * here. A null leds throws NullPointerException on the length check.
     */
    public void fill(byte[] leds) {
        if ( leds.length != statusLedsNames.length ) {
            throw new IllegalArgumentException("leds.length does not match");
        }
        statusLeds = leds;
    }

    /**
     * Returns the backing array itself, so changes made through it alter these LEDs.
     * <p>
     * Returns the live backing array, so writes to it change the LED colors directly.
     */
    public byte[] toArray() {
        return statusLeds;
    }

    public int getColor(StatusLedName statusLedName) {
        return statusLeds[getStatusLedIndex(statusLedName)];
    }

    public int getColor(int index) {
        return statusLeds[index];
    }

    /**
     * Only the low 8 bits of color are stored; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     * <p>
     * The color is cut to its low 8 bits, for example 0x1FF is stored as (byte)0xFF.
     */
    public void setColor(int index, int color) {
        statusLeds[index] = (byte)color;
    }

    public void setColor(int index, StatusLedColor color) {
        setColor(index, color.getValue());
    }

    public void setColor(StatusLedName statusLedName, StatusLedColor color) {
        setColor(getStatusLedIndex(statusLedName), color.getValue());
    }

    public void setColor(StatusLedName statusLedName, int color) {
        setColor(getStatusLedIndex(statusLedName), color);
    }

    public void setColor(NistFingerPosition nistPosition, StatusLedColor color) {
        setColor(nistPosition, color.getValue());
    }

    /**
     * Only the ten single-finger positions map to an LED; every other position is rejected.
     */
    public void setColor(NistFingerPosition nistPosition, int color) {
        switch( nistPosition ) {
            case RIGHT_THUMB:
            case RIGHT_INDEX:
            case RIGHT_MIDDLE:
            case RIGHT_RING:
            case RIGHT_LITTLE:
            case LEFT_THUMB:
            case LEFT_INDEX:
            case LEFT_MIDDLE:
            case LEFT_RING:
            case LEFT_LITTLE:
                // Example: a NIST value of 1 for the right thumb maps to StatusLedName 0,
                // Right_Thumb.
                // StatusLedName is 0(zero) based and NistFingerPosition is 1(one) based
                // The finger LED name is found by the position value minus one, so the two enums
                // have to stay aligned by that offset.
                StatusLedName name = StatusLedName.fromInteger(nistPosition.getValue() - 1);
                // Devices without finger LEDs, such as the single-LED layout, make
                // getStatusLedIndex throw here.
                setColor(getStatusLedIndex(name), color);
                return;
            default:
                // Positions other than the ten single fingers, such as multi-finger slaps, reach this
                // line.
                throw new IllegalArgumentException("NistFingerPosition not supported: "+nistPosition);
        }
    }

    /**
     * This is a linear search that returns the first matching slot. It throws when this device has
     * no LED with that name.
     */
    public int getStatusLedIndex(StatusLedName lname) {
        for ( int i =0 ; i < statusLedsNames.length;i++) {
            if ( statusLedsNames[i].equals(lname)) {
                return i;
            }
        }
        throw new IllegalArgumentException("StatusLedName not supported: "+lname);
    }

    public StatusLedName [] getStatusLedNames() { return statusLedsNames; }

    /**
     * Sets every LED to color value 0 in place, which keeps the length and the names.
     */
    public void clear() {
        Arrays.fill(statusLeds, (byte) 0);
    }

    /**
     * Only the known device ids work here; any other id throws, because no array is given.
     */
    public static StatusLeds create(DeviceId deviceId) {
        return create(deviceId, null);
    }

    public static StatusLeds create(DeviceId deviceId, byte[] statusLedsArray) {

        // Known devices use their fixed layout even if an array is passed, and that array may be
        // null, which gives every LED off. Any other device falls through to the generic numbered
        // layout.
        switch( deviceId ) {
            //fall through
            case F1:
            case ZF1:
            case ZF2:
                return statusLedsArray == null ? new StatusLedsZFSingle() : new StatusLedsZFSingle(statusLedsArray);
            case ZF10:
                return statusLedsArray == null ? new StatusLedsZF10() : new StatusLedsZF10(statusLedsArray);
            case LF10:
                return statusLedsArray == null ? new StatusLedsLF10() : new StatusLedsLF10(statusLedsArray);
            case TF60:
                return statusLedsArray == null ? new StatusLedsTF60() : new StatusLedsTF60(statusLedsArray);
        }
        if ( statusLedsArray == null) {
            throw new UnsupportedOperationException("getStatusLeds not supported for deviceId " + deviceId);
        }
        return new StatusLedsGeneric(statusLedsArray);
    }
}
