// Stand-in for the ArcGIS Runtime SDK's internal enum CoreStatisticType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreStatisticType {
  AVERAGE, COUNT, MAXIMUM, MINIMUM, STANDARDDEVIATION, SUM, VARIANCE
}
