// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityObjectType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityObjectType {
  UTILITYCATEGORYCOMPARISON, UTILITYNETWORKATTRIBUTECOMPARISON, UTILITYTRACEANDCONDITION, UTILITYTRACEORCONDITION;

  public int getValue() { return ordinal(); }

  public static CoreUtilityObjectType fromValue(int value) { return values()[value]; }
}
