// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSyncModel (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSyncModel {
  GEODATABASE, LAYER, NONE
}
