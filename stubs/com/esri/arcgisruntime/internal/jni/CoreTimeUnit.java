// Stand-in for the ArcGIS Runtime SDK's internal enum CoreTimeUnit (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreTimeUnit {
  CENTURIES, DAYS, DECADES, HOURS, MILLISECONDS, MINUTES, MONTHS, SECONDS, UNKNOWN, WEEKS, YEARS
}
