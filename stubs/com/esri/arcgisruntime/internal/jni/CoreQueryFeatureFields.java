// Stand-in for the ArcGIS Runtime SDK's internal enum CoreQueryFeatureFields (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreQueryFeatureFields {
  IDSONLY, LOADALL, MINIMUM
}
