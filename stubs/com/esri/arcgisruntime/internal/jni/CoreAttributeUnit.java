// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAttributeUnit (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAttributeUnit {
  DECIMALDEGREES, FEET, HOURS, KILOMETERS, METERS, MILES, MINUTES, NAUTICALMILES, UNKNOWN
}
