// Stand-in for the ArcGIS Runtime SDK's internal enum CoreOfflineMapParametersType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreOfflineMapParametersType {
  EXPORTTILECACHE, EXPORTVECTORTILES, GENERATEGEODATABASE, UNKNOWN
}
