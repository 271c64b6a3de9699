package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.enums.ImageDataSource;
import com.bravira.biometricpassportsdk.structs.CbDataImage;
import com.bravira.biometricpassportsdk.wrapped.BitmapInfoHeaderData;

import java.io.IOException;

/**
 * An image of a capture. The image is copied out of native memory when the object is built.
 */
public class ImageArgument extends EventArgument {

    private final CbDataImage image;
    private final BitmapInfoHeaderData bih;

    /**
     * @param image the native image data
     * @throws IOException if the image is not a bitmap info header block
     */
    public ImageArgument(CbDataImage image) throws IOException {
        this(CallbackEventDataType.IMG, image);
    }

    /**
     * Package-private so subclasses can pass their own data type; the header check runs here, so a
     * bad image fails construction with IOException.
     */
    ImageArgument(CallbackEventDataType dataType, CbDataImage image) throws IOException {
        super(dataType);
        this.image = image;
        bih = new BitmapInfoHeaderData(image.bih, image.BIHSize);
    }

    /**
     * Returns the {@link ImageDataSource} of this image.
     */
    public ImageDataSource getSource() {
        return ImageDataSource.fromInteger(image.source);
    }

    public BitmapInfoHeaderData bitmapInfoHeaderData() {
        return bih;
    }

    @Override
    public String toString() {
        // The height is shown as its absolute value because its sign only marks row order, for
        // example 640x480 for a height of -480.
        return getClass().getSimpleName() + "(" + getSource() + ", " + bih.getWidth() + "x" + Math.abs(bih.getHeight()) + ")";
    }
}
