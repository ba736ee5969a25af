// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAtmosphereEffect (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAtmosphereEffect {
  HORIZONONLY, NONE, REALISTIC
}
