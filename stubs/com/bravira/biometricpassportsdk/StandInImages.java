package com.bravira.biometricpassportsdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in (test code, not the vendor's): renders the small images the stand-in scanners deliver,
 * as bitmap info header blocks (BITMAPINFOHEADER, colour table, pixel rows bottom-up and padded to
 * 4 bytes): 8-bit grey with a colour table for fingers, 24-bit for documents.
 */
final class StandInImages {

    static final int FACE_LEFT = 4;
    static final int FACE_TOP = 6;
    static final int FACE_RIGHT = 24;
    static final int FACE_BOTTOM = 30;

    private interface Pixels {
        /** The grey value (8-bit) or RGB colour (24-bit) at x, y counted from the top left. */
        int at(int x, int y);
    }

    private StandInImages() {
    }

    private static byte[] dib(int width, int height, int bitCount, Pixels pixels) {
        int colors = bitCount == 8 ? 256 : 0;
        int stride = (width * bitCount / 8 + 3) & ~3;
        ByteBuffer dib = ByteBuffer.allocate(40 + 4 * colors + stride * height).order(ByteOrder.LITTLE_ENDIAN);
        dib.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bitCount)
                .putInt(0).putInt(stride * height).putInt(19685).putInt(19685).putInt(colors).putInt(0);
        for (int i = 0; i < colors; i++) {
            dib.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        }
        for (int row = height - 1; row >= 0; row--) {
            int start = dib.position();
            for (int x = 0; x < width; x++) {
                int value = pixels.at(x, row);
                if (bitCount == 8) {
                    dib.put((byte) value);
                } else {
                    dib.put((byte) value).put((byte) (value >> 8)).put((byte) (value >> 16));
                }
            }
            dib.position(start + stride);
        }
        return dib.array();
    }

    /**
     * The fingers placed, side by side in equal slots, each a dark oval with ridges; only the
     * first {@code shown} of them are down yet.
     */
    static byte[] fingers(int width, int height, int count, int shown) {
        int slot = width / count;
        return dib(width, height, 8, (x, y) -> {
            int finger = x / slot;
            double dx = (x % slot - slot / 2.0 + 0.5) / (slot / 2.0 - 1);
            double dy = (y - height / 2.0 + 0.5) / (height / 2.0 - 1);
            boolean inside = finger < shown && dx * dx + dy * dy <= 1;
            return inside ? ((x + y) % 3 == 0 ? 40 : 110) : 255;
        });
    }

    /**
     * A white page with the face photo at the top left when it has one, and the MRZ's
     * characters as dark marks from {@code mrzTop} down, one line every 5 rows.
     */
    static byte[] document(int width, int height, String[] lines, int mrzTop, boolean face) {
        return dib(width, height, 24, (x, y) -> {
            if (face && x >= FACE_LEFT && x < FACE_RIGHT && y >= FACE_TOP && y < FACE_BOTTOM) {
                return 0xC89664;
            }
            int line = (y - mrzTop) / 5;
            if (y >= mrzTop && line < lines.length && (y - mrzTop) % 5 < 3 && x / 2 < lines[line].length()) {
                return lines[line].charAt(x / 2) == '<' ? 0xB0B0B0 : 0x202020;
            }
            return 0xFFFFFF;
        });
    }

    /** The face photo: a skin-coloured oval on a light background. */
    static byte[] face(int width, int height) {
        return dib(width, height, 24, (x, y) -> {
            double dx = (x - width / 2.0 + 0.5) / (width / 2.0);
            double dy = (y - height / 2.0 + 0.5) / (height / 2.0);
            return dx * dx + dy * dy <= 1 ? 0xC89664 : 0xE0E8F0;
        });
    }
}
