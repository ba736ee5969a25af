// Stand-in for the ArcGIS Runtime SDK internal enum CoreMosaicMethod: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreMosaicMethod {
  NONE, CENTER, NORTHWEST, NADIR, VIEWPOINT, ATTRIBUTE, LOCKRASTER, SEAMLINE;

  public int getValue() { return ordinal(); }

  public static CoreMosaicMethod fromValue(int value) { return values()[value]; }
}
