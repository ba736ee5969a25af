// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGenerateLayerQueryOption (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGenerateLayerQueryOption {
  ALL, NONE, USEFILTER
}
