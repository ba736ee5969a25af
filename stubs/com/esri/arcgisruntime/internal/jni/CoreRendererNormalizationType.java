// Stand-in for the ArcGIS Runtime SDK's internal enum CoreRendererNormalizationType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreRendererNormalizationType {
  BYFIELD, BYLOG, BYPERCENTOFTOTAL, NONE
}
