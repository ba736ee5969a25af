// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSyncDirection (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSyncDirection {
  BIDIRECTIONAL, DOWNLOAD, NONE, UPLOAD
}
