package com.bravira.biometricpassportsdk.structs;

import com.bravira.biometricpassportsdk.utils.CString;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.List;

/**
 * ALIGN_NONE packs the fields with no padding; every subclass layout relies on this.
 * <p>
 * Alignment 1 packs the fields with no padding, so the layout has to match the native struct byte
 * for byte.
 */
abstract class BaseStruct extends Structure {
  static final int DBP_STRLEN_SERIAL = 32;
  static final int DBP_STRLEN_NAME = 32;
  static final int DBP_STRLEN_DESCRIPTION = 256;
  static final int DBP_STRLEN_ID = 40;

  BaseStruct() {
    super(1);
  }

  BaseStruct(Pointer memory) {
    super(memory, 1);
  }

  protected abstract List getFieldOrder();

  /**
   * Helper to create a string out of a char[] given as bytes
   * <p>
   * Reads the whole array as a NUL-terminated UTF-8 string.
   *
   * @param bytes byte representation of the char[]
   */
  public String byteAsString(byte[] bytes) {
    return CString.getFixedString(bytes, bytes.length);
  }
}
