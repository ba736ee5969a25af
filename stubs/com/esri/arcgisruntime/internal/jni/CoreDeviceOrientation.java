// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDeviceOrientation (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDeviceOrientation {
  LANDSCAPELEFT, LANDSCAPERIGHT, PORTRAIT, REVERSEPORTRAIT
}
