package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit feature ids, grouped by range: 0 basic, 1000 signature, 2000 finger, 3000+ document.
 */
public enum FeatureId implements OrdinalValue {
    //basis
    SUPPORTED_CAPTURE_MODES(0),
    CAPTURE_MODE(1),
    SUPPORTED_CALLBACK_EVENTS(2),
    CALLBACK_EVENTS(3),
    STATUS_LEDS(4),
    BEEP_ON_DETECT(5),
    CONTAMINATION(6),
    IMAGE_DIMENSION(7),
    IMAGE_RESOLUTION(8),
    DESIRED_IMAGE_DIMENSION(9),
    FIRMWARE_VERSION(10),
    PEDAL_SUPPORT(11),
    SOUND_SUPPORT(12),
    GUIDANCE_HAND(13),
    CONTINUOUS_AUTO_CAPTURE(14),
    INFO(15),
    INTERNAL_DATA(16),
    CONTAMINATION_EVALUATION(17),
    INTERNAL_CONFIGURATION(18),
    //signature specific
    SIGNATURE_THICKNESS(1000),
    SIGNATURE_DETECT_TIME(1001),
    SIGNATURE_SENSOR_MODE(1002),
    SIGNATURE_AUTO_CROP(1003),
    SIGNATURE_FILTER_SIGMA(1004),
    //fingerprint specific
    FINGER_LIVENESS(2000),
    FINGER_SEGMENTATION(2001),
    FINGER_LIVENESS_IMAGES(2002),
    FINGER_LOW_CONTRAST_MODE(2003),
    FINGER_REMOVE_FOG(2004),
    FINGER_LIVENESS_MODE(2005),
    FINGER_SINGLE_DETECT(2006),
    DOCUMENT_CAPTURE_WHITE(3000),
    DOCUMENT_CAPTURE_UV(3001),
    DOCUMENT_RFID_READER_NAMES(3002),
    DOCUMENT_ENABLE_SMARTPHONE_DETECTION(3003),
    DOCUMENT_ENABLE_ROTATION(3004),
    DOCUMENT_SENSOR_MODE(3005),
    //mrz specific
    DOCUMENT_MRZ_DETECT(3100),
    //face
    DOCUMENT_FACE_DETECT(3200),
    DOCUMENT_FACE_SIZE_MIN(3201),

    //barcode specific
    DOCUMENT_BARCODES_SUPPORTED(3300),
    DOCUMENT_BARCODES_ENABLED(3301),
    DOCUMENT_BARCODE_DETECT_ON_IR_ATTACH(3302),
    DOCUMENT_BARCODE_DETECT_ON_WHITE(3303),
    DOCUMENT_BARCODE_DETECT_ON_IR(3304),

    ;

    private final int value;

    FeatureId(int val) {
        this.value = val;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Looks up by the explicit id; an unmapped id throws IllegalArgumentException.
     */
    public static final FeatureId fromInteger(int value) {
        return Finder.findByValue(value, FeatureId.values());
    }
}
