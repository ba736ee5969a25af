// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlViewpointType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlViewpointType {
  CAMERA, LOOKAT, UNKNOWN
}
