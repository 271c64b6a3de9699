package com.bravira.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Turns the images the scanners deliver, a bitmap info header block (BITMAPINFOHEADER, colour
 * table, pixel rows), into Android bitmaps. Such a block is a BMP file without its 14-byte file
 * header, so the header is put in front and BitmapFactory decodes the file.
 */
public final class BraviraBitmap {
    /**
     * Fourteen bytes: 'B', 'M', the file size, four reserved bytes (written as one zero int) and
     * the offset of the pixel rows.
     */
    private static final int FILE_HEADER_SIZE = 14;
    private static final int INFO_HEADER_SIZE = 40;
    /**
     * Compression value for bit masks. With a plain 40-byte header the three 32-bit masks (12
     * bytes) follow the header; larger headers hold them inside.
     */
    private static final int BI_BITFIELDS = 3;
    /**
     * Must stay sorted ascending, because Arrays.binarySearch is used on it.
     */
    private static final int[] BIT_COUNTS = {1, 4, 8, 16, 24, 32};

    private BraviraBitmap() {
    }

    public static Bitmap toBitmap(byte[] bih, Bitmap.Config config) throws IOException {
        if (bih.length < INFO_HEADER_SIZE) {
            throw new IOException("bitmap info header too short: " + bih.length + " bytes");
        }
        ByteBuffer header = ByteBuffer.wrap(bih).order(ByteOrder.LITTLE_ENDIAN);
        int headerSize = header.getInt(0);
        int bitCount = header.getShort(14);
        int compression = header.getInt(16);
        int colorsUsed = header.getInt(32);
        if (headerSize < INFO_HEADER_SIZE || headerSize > bih.length) {
            throw new IOException("invalid bitmap info header size: " + headerSize);
        }
        if (Arrays.binarySearch(BIT_COUNTS, bitCount) < 0) {
            throw new IOException("invalid bit count: " + bitCount);
        }

        // The pixel rows follow the header, the bit masks of BI_BITFIELDS and the colour table.
        int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
        int masks = (compression == BI_BITFIELDS && headerSize == INFO_HEADER_SIZE) ? 12 : 0;
        // For example, 8 bits with colorsUsed 0 gives 256 colours, so the offset is 14 + 40 + 0 +
        // 1024 = 1078.
        int pixelOffset = FILE_HEADER_SIZE + headerSize + masks + 4 * colors;
        // Rows are padded to 4 bytes. Width 101 at 24 bits gives (2424 + 31) / 32 * 4 = 304. The
        // long keeps large widths from overflowing.
        long stride = ((long) header.getInt(4) * bitCount + 31) / 32 * 4;
        // Only uncompressed data has a size that follows from the rows. The height is taken as
        // absolute because a negative height marks a top-down image.
        if (compression == 0 && pixelOffset - FILE_HEADER_SIZE + stride * Math.abs((long) header.getInt(8)) > bih.length) {
            throw new IOException("bitmap data shorter than its header says");
        }

        ByteBuffer file = ByteBuffer.allocate(FILE_HEADER_SIZE + bih.length).order(ByteOrder.LITTLE_ENDIAN);
        file.put((byte) 'B').put((byte) 'M').putInt(file.capacity()).putInt(0).putInt(pixelOffset).put(bih);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(file.array(), 0, file.capacity(), options);
        if (bitmap == null) {
            throw new IOException("bitmap data could not be decoded");
        }
        return bitmap;
    }
}
