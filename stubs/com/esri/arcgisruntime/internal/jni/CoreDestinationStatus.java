// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDestinationStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDestinationStatus {
  APPROACHING, NOTREACHED, REACHED
}
