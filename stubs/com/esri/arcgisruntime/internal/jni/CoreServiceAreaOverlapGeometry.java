// Stand-in for the ArcGIS Runtime SDK's internal enum CoreServiceAreaOverlapGeometry (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreServiceAreaOverlapGeometry {
  DISSOLVE, OVERLAP, SPLIT
}
