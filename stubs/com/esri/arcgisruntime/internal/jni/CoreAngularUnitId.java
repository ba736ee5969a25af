// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAngularUnitId (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAngularUnitId {
  DEGREES, GRADS, MINUTES, OTHER, RADIANS, SECONDS
}
