// Stand-in for the ArcGIS Runtime SDK's internal enum CoreOfflineUpdateAvailability (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreOfflineUpdateAvailability {
  AVAILABLE, INDERTERMINATE, NONE
}
