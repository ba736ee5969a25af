// Stand-in for the ArcGIS Runtime SDK's internal enum CoreFeatureRenderingMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreFeatureRenderingMode {
  AUTOMATIC, DYNAMIC, STATIC
}
