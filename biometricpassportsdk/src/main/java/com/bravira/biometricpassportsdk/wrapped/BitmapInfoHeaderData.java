package com.bravira.biometricpassportsdk.wrapped;

import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An image as the library delivers it: a bitmap info header block (BITMAPINFOHEADER, colour
 * table, pixel rows). The block is copied out of native memory, so it stays valid after the
 * callback returns.
 */
public class BitmapInfoHeaderData {
    private static final int INFO_HEADER_SIZE = 40;

    private final byte[] data;

    public BitmapInfoHeaderData(Pointer bih, int size) throws IOException {
        if (bih == null || size < INFO_HEADER_SIZE) {
            throw new IOException("no bitmap info header: " + size + " bytes");
        }
        data = bih.getByteArray(0, size);
        // The first header field is the header's own size; it must be at least 40 and fit inside
        // the copied block.
        int headerSize = header().getInt(0);
        if (headerSize < INFO_HEADER_SIZE || headerSize > size) {
            throw new IOException("invalid bitmap info header size: " + headerSize);
        }
    }

    /**
     * The header fields are little-endian, and ByteBuffer.wrap shares the array, so each call
     * makes a new view without copying.
     */
    private ByteBuffer header() {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int getWidth() {
        return header().getInt(4);
    }

    /**
     * Positive for rows stored bottom-up, negative for top-down.
     */
    public int getHeight() {
        return header().getInt(8);
    }

    public byte[] getRawData() {
        return data;
    }
}
