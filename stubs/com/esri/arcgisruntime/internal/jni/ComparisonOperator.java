// Stand-in for the ArcGIS Runtime SDK internal enum ComparisonOperator: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum ComparisonOperator {
  EQUAL, NOTEQUAL, GREATERTHAN, GREATERTHANEQUAL, LESSTHAN, LESSTHANEQUAL, INCLUDESTHEVALUES, DOESNOTINCLUDETHEVALUES, INCLUDESANY, DOESNOTINCLUDEANY;

  public int getValue() { return ordinal(); }

  public static ComparisonOperator fromValue(int value) { return values()[value]; }
}
