package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit feature ids, grouped by range: 0 basic, 1000 signature, 2000 finger, 3000+ document.
 * <p>
 * Names for the Features. <BR>
 * Each feature has a unique ID.
 */
public enum FeatureId implements OrdinalValue
{
    //basis
    /** The supported capture modes. */
    SUPPORTED_CAPTURE_MODES(0x0000),

    /** The current capture mode. */
    CAPTURE_MODE(0x0001),

    /** The supported callback events. */
    SUPPORTED_CALLBACK_EVENTS(0x0002),

    /** The enabled callback events. */
    CALLBACK_EVENTS(0x0003),

    /** The status LEDs. */
    STATUS_LEDS(0x0004),

    /** Beep on detect. */
    BEEP_ON_DETECT(0x0005),

    /** Contamination detection. */
    CONTAMINATION(0x0006),

    /** The image dimension. */
    IMAGE_DIMENSION(0x0007),

    /** The image resolution. */
    IMAGE_RESOLUTION(0x0008),

    /** The desired size of the returned images. */
    DESIRED_IMAGE_DIMENSION(0x0009),

    /** The firmware version. */
    FIRMWARE_VERSION(0x000A),

    /** Pedal support. */
    PEDAL_SUPPORT(0x000B),

    /** Sound support. */
    SOUND_SUPPORT(0x000C),

    /** The guidance hand. */
    GUIDANCE_HAND(0x000D),

    /** Continuous auto capture. */
    CONTINUOUS_AUTO_CAPTURE(0x000E),

    /** Information about the scanner. */
    INFO(0x000F),

    /** device internal data */
    INTERNAL_DATA(0x0010),

    /** Contamination evaluation. */
    CONTAMINATION_EVALUATION(0x0011),

    /** Internal configuration of the device. */
    INTERNAL_CONFIGURATION(0x0012),

    /** The button polling interval. */
    BUTTON_POLLING_INTERVAL(0x0013),

    /** Beep configuration. */
    BEEP(0x0014),

    /** The progress. */
    PROGRESS(0x0015),

    /** The supported guidance hands. */
    SUPPORTED_GUIDANCE_HAND(0x0016),
    
    /**
     * Trigger manual calibration.
     */
    CALIBRATE_MANUAL(0x0017),
    
    /**
     * Automatic control of status leds.
     */
    AUTO_STATUS_LEDS(0x0018),
    
    /**
     * Enable or disable power saving.
     */
    POWER_SAVING_MODE(0x0019),

    //signature specific
    /** Signature pen thickness. */
    SIGNATURE_THICKNESS(0x03E8),

    /** Signature detect time. */
    SIGNATURE_DETECT_TIME(0x03E9),

    /** Signature sensor mode. */
    SIGNATURE_SENSOR_MODE(0x03EA),

    /** Signature auto crop. */
    SIGNATURE_AUTO_CROP(0x03EB),

    /** Signature filter sigma. */
    SIGNATURE_FILTER_SIGMA(0x03EC),

    //fingerprint specific
    // finger special
    /** Finger liveness check. */
    FINGER_LIVENESS(0x07D0),

    /** Finger segmentation. */
    FINGER_SEGMENTATION(0x07D1),

    /** The finger liveness images. */
    FINGER_LIVENESS_IMAGES(0x07D2),

    /** The finger low contrast mode. */
    FINGER_LOW_CONTRAST_MODE(0x07D3),

    /** Removal of fog from finger images. */
    FINGER_REMOVE_FOG(0x07D4),

    /** The finger liveness mode. */
    FINGER_LIVENESS_MODE(0x07D5),

    /** Single finger detection. */
    FINGER_SINGLE_DETECT(0x07D6),

    /** The segmentation rotation sensitivity. */
    FINGER_SEGMENTATION_ROTATION_SENSITIVITY(0x07D7),

    /** The finger mask sensitivity. */
    FINGER_MASK_SENSITIVITY(0x07D8),

    /** The finger membrane mode. */
    FINGER_MEMBRANE_MODE(0x07D9),

    /** The finger roll start mode. */
    FINGER_ROLL_START_MODE(0x07DA),

    /** The finger liveness average count. */
    FINGER_LIVENESS_AVERAGE_COUNT(0x07DB),

    /** The finger liveness CC workflow. */
    FINGER_LIVENESS_CC_WORKFLOW(0x07DC),

    /** The finger pad threshold. */
    FINGER_PAD_THRESHOLD(0x07DD),

    /** The finger forced detect timeout. */
    FINGER_FORCED_DETECT_TIMEOUT(0x07DE),

    /** Document capture white. */
    DOCUMENT_CAPTURE_WHITE(0x0BB8),

    /** Document capture UV. */
    DOCUMENT_CAPTURE_UV(0x0BB9),

    /** Document rfid reader names. */
    DOCUMENT_RFID_READER_NAMES(0x0BBA),

    /** Document smartphone detection. */
    DOCUMENT_ENABLE_SMARTPHONE_DETECTION(0x0BBB),

    /** Document rotation. */
    DOCUMENT_ENABLE_ROTATION(0x0BBC),

    /** Document sensor mode. */
    DOCUMENT_SENSOR_MODE(0x0BBD),

    //mrz specific
    /** Document mrz detection. */
    DOCUMENT_MRZ_DETECT(0x0C1C),

    //face
    /** Document face detection. */
    DOCUMENT_FACE_DETECT(0x0C80),

    /** Minimal size of detected face. */
    DOCUMENT_FACE_SIZE_MIN(0x0C81),

    //barcode specific
    /** The supported barcodes. */
    DOCUMENT_BARCODES_SUPPORTED(0x0CE4),

    /** Enable barcodes detection. */
    DOCUMENT_BARCODES_ENABLED(0x0CE5),

    /** Enable barcodes detection on IR attach. */
    DOCUMENT_BARCODE_DETECT_ON_IR_ATTACH(0x0CE6),

    /** Enable barcodes detection on White light. */
    DOCUMENT_BARCODE_DETECT_ON_WHITE(0x0CE7),

    /** Enable barcodes detection on IR. */
    DOCUMENT_BARCODE_DETECT_ON_IR(0x0CE8),

    /** Barcode image enhancement. */
    DOCUMENT_BARCODE_IMAGE_ENHANCEMENT(0x0CE9),

    /** The security check on dullpaper while UV capture. */
    DOCUMENT_ENABLE_SECURITY_CHECK_UV_DULLPAPER(0x0D48),

    /** The security check on IR B900 data. */
    DOCUMENT_ENABLE_SECURITY_CHECK_IR_B900(0x0D49),

    /** The document specific security check. */
    DOCUMENT_ENABLE_SECURITY_CHECK_DOC_SPECIFIC(0x0D4A);

    /**
     * Feature codes fall into ranges: general from 0x0000, signature from 0x03E8 (1000), finger
     * from 0x07D0 (2000), document from 0x0BB8 (3000). Sub-blocks start at 0x0C1C (3100) for MRZ,
     * 0x0C80 (3200) for face, 0x0CE4 (3300) for barcode and 0x0D48 (3400) for security checks.
     */
    private final int value;

    /**
     * Private ctor.
     *
     * @param val
     *            the internal value
     */
    private FeatureId(final int val)
    {
        this.value = val;
    }

    /**
     * Gets the internal value.
     *
     * @return the internal value.
     */
    @Override
    public int getValue()
    {
        // Returns the explicit code; positions and codes differ once the general block ends.
        return this.value;
    }

    /**
     * Looks up by the explicit id; an unmapped id throws IllegalArgumentException.
     * <p>
     * Gets the feature id from the int representation.
     *
     * @param i
     *            the integer representation
     * @return the feature id
     */
    public static final FeatureId fromInteger(final int i)
    {
        // Matches on the stored code, since the ranges are not contiguous.
        return Finder.findByValue(i, FeatureId.values());
    }
}
