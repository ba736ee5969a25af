// Stand-in for the ArcGIS Runtime SDK's internal enum CoreServiceType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreServiceType {
  FEATURESERVICE, IMAGESERVICE, MAPSERVICE, UNKNOWN
}
