// Stand-in for the ArcGIS Runtime SDK's internal enum CoreViewpointType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreViewpointType {
  BOUNDINGGEOMETRY, CENTERANDSCALE, UNKNOWN
}
