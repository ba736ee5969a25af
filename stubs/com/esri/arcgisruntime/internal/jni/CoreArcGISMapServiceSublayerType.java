// Stand-in for the ArcGIS Runtime SDK's internal enum CoreArcGISMapServiceSublayerType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreArcGISMapServiceSublayerType {
  FEATURE_LAYER, GROUP_LAYER, NETWORK_ANALYSIS_LAYER, RASTER_LAYER, TABLE, UNKNOWN
}
