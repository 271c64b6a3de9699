package com.bravira.biometricpassportsdk.utils;

import android.graphics.Bitmap;

import com.bravira.android.util.BraviraBitmap;
import com.bravira.biometricpassportsdk.wrapped.arguments.ImageArgument;

import java.io.IOException;

public class BitmapUtil {
    /**
     * Extracts the bitmap data from the ImageArgument structure
     * into a static `Bitmap` object. This can be used to draw the image into a
     * {@link android.view.SurfaceView} or {@link android.view.TextureView} via
     * {@link SurfaceHolder#lockCanvas()} or {@link TextureView#lockCanvas()}
     *
     * @param img The image argument
     * @return The extracted bitmap
     * @throws IOException if the image data is corrupt or invalid/unsupported
     */
    public static Bitmap fromImageArgument(final ImageArgument img) throws IOException {
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and keeps no alpha channel.
        return fromImageArgument(img, Bitmap.Config.RGB_565);
    }

    /**
     * Extracts the bitmap data from the ImageArgument structure
     * into a static `Bitmap` object. This can be used to draw the image into a
     * {@link android.view.SurfaceView} or {@link android.view.TextureView} via
     * {@link SurfaceHolder#lockCanvas()} or {@link TextureView#lockCanvas()}
     *
     * @param img The image argument
     * @param config The bitmap color configuration
     * @return The extracted bitmap
     * @throws IOException if the image data is corrupt or invalid/unsupported
     */
    public static Bitmap fromImageArgument(final ImageArgument img, Bitmap.Config config) throws IOException {
        // Fails fast with a clear message instead of a bare NullPointerException from the chained
        // call below.
        if (img == null) {
            throw new NullPointerException("img must not be null");
        }

        // Only the raw bytes of the bitmap info header data are decoded; the rest of the argument
        // is not read.
        return fromBitmapInfoHeaderData(img.bitmapInfoHeaderData().getRawData(), config);
    }

    /**
     * Decoding and format checks are left to BraviraBitmap.toBitmap, which is also the source of
     * the IOException on bad data.
     */
    public static Bitmap fromBitmapInfoHeaderData(byte[] data, Bitmap.Config config) throws IOException {
        return BraviraBitmap.toBitmap(data, config);
    }
}
