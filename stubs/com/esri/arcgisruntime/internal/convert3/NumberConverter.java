// Stand-in for the ArcGIS Runtime SDK internal class NumberConverter: the number that the native core asks for,
// from its text form.
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreValueType;

public final class NumberConverter {
  private NumberConverter() {}

  public static Number toJavaNumber(String value, CoreValueType type, boolean isSigned, boolean isInteger) {
    if (!isInteger) return type == CoreValueType.FLOAT32 ? (Number) Float.valueOf(value) : Double.valueOf(value);
    return isSigned ? Long.parseLong(value) : Long.parseUnsignedLong(value);
  }
}
