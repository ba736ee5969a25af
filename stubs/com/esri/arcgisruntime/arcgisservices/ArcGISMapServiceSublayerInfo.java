// Stand-in for the ArcGIS Runtime SDK class ArcGISMapServiceSublayerInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.arcgisservices;

public class ArcGISMapServiceSublayerInfo {
  public enum ServiceType {
    FEATURE_LAYER, GROUP_LAYER, NETWORK_ANALYSIS_LAYER, RASTER_LAYER, TABLE, UNKNOWN
  }
}
