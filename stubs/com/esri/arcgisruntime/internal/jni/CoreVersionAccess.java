// Stand-in for the ArcGIS Runtime SDK internal enum CoreVersionAccess: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreVersionAccess {
  PUBLIC, PROTECTED, PRIVATE;

  public int getValue() { return ordinal(); }

  public static CoreVersionAccess fromValue(int value) { return values()[value]; }
}
