// Stand-in for the ArcGIS Runtime SDK's internal enum CoreKmlTourStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreKmlTourStatus {
  COMPLETED, INITIALIZED, INITIALIZING, NOTINITIALIZED, PAUSED, PLAYING
}
