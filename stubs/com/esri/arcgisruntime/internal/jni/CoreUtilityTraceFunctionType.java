// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityTraceFunctionType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraceFunctionType {
  ADD, AVERAGE, COUNT, MAX, MIN, SUBTRACT;

  public int getValue() { return ordinal(); }

  public static CoreUtilityTraceFunctionType fromValue(int value) { return values()[value]; }
}
