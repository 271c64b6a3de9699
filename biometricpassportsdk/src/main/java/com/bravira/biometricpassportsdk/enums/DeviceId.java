package com.bravira.biometricpassportsdk.enums;

/**
 * Explicit native device ids; ALL with 0 searches every device.
 * <p>
 * The Enum DeviceId.
 */
public enum DeviceId implements OrdinalValue
{
    /**
     * enables search for all devices
     * <p>
     * All supported devices.
     */
    ALL(0x00000000),

    /**
     * LF10, class1F
     */
    LF10(0x1FBA0011),

    /**
     * VF1 CLASS_1FS
     */
    VF1(0x1FBA0031),

    /**
     * ZF1m, class 1F, contactless
     */
    ZF1(0x1FBA0027),

    ZF1E(0x1FBA0024),

    /**
     * CLASS_2F
     */
    ZF2(0x1FBA0012),

    /**
     * CLASS_DOC
     */
    XF9(0x1FBA0060),

    /**
     * F1 CLASS_1FS
     */
    F1(0x1FBA0013),

    /**
     * CLASS_1FS integrated LF10, F1
     */
    LF1(0x1FBA0025),

    /**
     * PALM3 HALF-PALM
     */
    PALM3(0x17B90501),

    /**
     * TF1
     */
    TF1(0x1FBA0032),

    /**
     * LF10 with Document-Capturing plugin
     */
    TF1Plus(0x1FBA0035),

    /**
     * LF10 with Thenar plugin
     */
    TF10(0x1FBA0034),

    TF60(0x1FBA0160),

    /**
     * LF10 contactless
     */
    ZF10(0x1FBA0026),

    MF10(0x1FBA0036),

    CF10(0x1FBA0037),
    
    /**
     * Each code is a 32-bit constant stored in an int; keep the codes unique, because fromInteger
     * matches on them.
     */
    IAD(0x2A3C0100),

    /** IRIS ID R100. */
    IRIS_ID_R100(0x2285FF16),

    /** Columbo */
    IB_COLUMBO(0x113F1100),

    /** Sherlock */
    IB_SHERLOCK(0x113F1010),

    /** Kojak */
    IB_KOJAK(0x113F1300),

    /** BioMini Slim */
    BIOMINI_SLIM(0x16D10407),

    /** BioMini Slim S */
    BIOMINI_SLIM_S(0x16D10420),

    /** BioMini Slim 2 */
    BIOMINI_SLIM_2(0x16D10408),

    /** BioMini Slim 2 S */
    BIOMINI_SLIM_2S(0x16D10421),

    /** BioMini Slim 3 */
    BIOMINI_SLIM_3(0x16D10460),

    /** BioMini Slim 3 H */
    BIOMINI_SLIM_3H(0x16D10423),

    /** Real Scan G10 */
    REALSCAN_G10(0x16D11026),

    /** Real Scan S60 */
    REALSCAN_S60(0x16D110A0),

    /** Real Scan FC */
    REALSCAN_FC(0x16D1102A),

    /** Iris Eye Cool */
    IRIS_EYECOOL(0x735F3006),

    /** Jenetric 85C0 */
    JENETRIC_85C0(0x152A85C0),

    /** Jenetric 8880 */
    JENETRIC_8880(0x152A8880);

    /**
     * The stored device code. Codes at or above 0x80000000 would be negative ints, so comparisons
     * must use the same signed int.
     */
    final int value;

    /**
     * Instantiates a new device id.
     *
     * @param val
     *            the val
     */
    private DeviceId(final int val)
    {
        this.value = val;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    @Override
    public int getValue()
    {
        return this.value;
    }

    /**
     * A device id not listed here makes this throw IllegalArgumentException.
     * <p>
     * From integer.
     *
     * @param i
     *            the i
     * @return the device id
     */
    public static DeviceId fromInteger(final int i)
    {
        // Matches on the stored code; ALL (0) is a valid result.
        return Finder.findByValue(i, DeviceId.values());
    }
}
