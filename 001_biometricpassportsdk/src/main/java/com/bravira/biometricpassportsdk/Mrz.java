package com.bravira.biometricpassportsdk;

import com.bravira.biometricpassportsdk.enums.MrzFields;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.PointerByReference;

/**
 * Handle that parses MRZ text with no linked object, so getObject returns null.
 */
public class Mrz extends Handle<Void> {

    /**
     * Creates a new instance of MRZ handle for recognition and parsing MRZ
     */
    public Mrz() throws BiometricPassportException {
        super();
    }

    @Override
    protected NativeLong callNativeCreate(PointerByReference ref) throws BiometricPassportException {
        // The library writes the new MRZ handle into ref; the base constructor then stores it.
        return nativeLib.DBPCreateMRZHandle(ref);
    }


    /**
     * Sets the MRZ-Text which will be parsed by this handle
     *
     * @param mrzText MRZ Text to be parsed
     * @throws BiometricPassportException Exception occurs if MRZ text can not processed
     */
    public void setMrz(String mrzText) throws BiometricPassportException {
        // setMrz must be called before getMrzField, since fields are read from the last text that
        // was set.
        BiometricPassportSdk.generateException(nativeLib.DBPSetMRZ(getPointer(), mrzText));
    }


    /**
     * Gets the value of the specific MRZ-Field after calling {@link #setMrz(String)} with the actual MRZ-Text.
     *
     * @param field MRZ-Field
     * @return MRZ-property
     * @throws BiometricPassportException Exception occurs if the given field is unknown to parser
     *                                    or field can not accessed or parsed
     */
    public String getMrzField(MrzFields field) throws BiometricPassportException {
        // The enum's string value is used as the native property name.
        return getPropertyA(field.getValue());
    }


}
