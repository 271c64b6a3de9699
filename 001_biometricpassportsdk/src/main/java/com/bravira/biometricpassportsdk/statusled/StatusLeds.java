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
    protected StatusLedName[] statusLedsNames;

    StatusLeds(byte[] statusLeds, StatusLedName[] statusLedsNames) {
        if (statusLeds == null) {
            throw new NullPointerException("statusLeds must not be null");
        }
        if (statusLedsNames == null) {
            throw new NullPointerException("statusLedsNames must not be null");
        }
        if (statusLeds.length != statusLedsNames.length) {
            throw new IllegalArgumentException("statusLeds.length does not match");
        }

        this.statusLeds = statusLeds;
        this.statusLedsNames = statusLedsNames;
    }

    public int getCount() {
        return statusLeds.length;
    }

    /**
     * Only the length is checked; the given array replaces the current one without being copied,
     * so later writes by either side are shared.
     */
    public void fill(byte[] leds) {
        if (leds.length != statusLedsNames.length) {
            throw new IllegalArgumentException("leds.length does not match");
        }

        statusLeds = leds;
    }

    /**
     * Returns the backing array itself, so changes made through it alter these LEDs.
     */
    public byte[] toArray() {
        return statusLeds;
    }
	
	/**
	 * Only the low 8 bits of color are stored; an out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setColor(int index, int color)
	{
		statusLeds[index] = (byte)color;
	}

    public void setColor(int index, StatusLedColor color) {
        setColor(index, color.getValue());
    }
	
	public void setColor(StatusLedName name, StatusLedColor color)
	{
        setColor(name, color.getValue());
	}

    public void setColor(StatusLedName name, int color) {
        setColor(getStatusLedIndex(name), color);
    }

    public void setColor(NistFingerPosition nistPosition, StatusLedColor color) {
        setColor(nistPosition, color.getValue());
    }

    public void setColor(NistFingerPosition nistPosition, int color) {
        switch (nistPosition) {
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
                StatusLedName name = StatusLedName.fromInteger(nistPosition.getValue() - 1); // StatusLedName is 0(zero) based and NistFingerPosition is 1(one) based
                // Devices without finger LEDs, such as the single-LED layout, make
                // getStatusLedIndex throw here.
                setColor(getStatusLedIndex(name), color);
                return;
        }

        // Positions other than the ten single fingers, such as multi-finger slaps, reach this
        // line.
        throw new IllegalArgumentException("NistFingerPosition not supported: " + nistPosition);
    }

    /**
     * binarySearch needs statusLedsNames sorted in enum declaration order; an unsorted subclass
     * table would give wrong or missing indexes.
     */
    public int getStatusLedIndex(StatusLedName name) {
        int index = Arrays.binarySearch(statusLedsNames, name);
        if (index < 0) {
            throw new IllegalArgumentException("StatusLedName not supported: " + name);
        }
        return index;
    }

    public StatusLedName[] getStatusLedNames() {
        return statusLedsNames;
    }

    public void clear() {
        Arrays.fill(statusLeds, (byte) 0);
    }

    public static StatusLeds create(DeviceId id) {
        switch (id) {
            case ZF10:
                return new StatusLedsZF10();
            case LF10:
                return new StatusLedsLF10();
            case F1: //fall through
            case ZF1:
            case ZF2:
                return new StatusLedsZFSingle();
            default:
                throw new UnsupportedOperationException("getStatusLeds not supported for deviceId " + id);
        }
    }
	
	/**
	 * fill rejects an array whose length differs from the device's LED count.
	 */
	public static StatusLeds create(DeviceId id, byte[] statusLedsArray){
		StatusLeds leds =  create(id);
		leds.fill(statusLedsArray);
		return leds;
	}
}
