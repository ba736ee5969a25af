// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityCategoryComparisonOperator: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityCategoryComparisonOperator {
  EXISTS, DOESNOTEXIST;

  public int getValue() { return ordinal(); }

  public static CoreUtilityCategoryComparisonOperator fromValue(int value) { return values()[value]; }
}
