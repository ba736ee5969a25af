// Stand-in for the ArcGIS Runtime SDK's internal enum CoreExtrusionMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreExtrusionMode {
  ABSOLUTEHEIGHT, BASEHEIGHT, MAXIMUM, MINIMUM, NONE
}
