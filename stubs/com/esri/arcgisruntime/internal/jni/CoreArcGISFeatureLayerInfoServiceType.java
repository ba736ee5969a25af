// Stand-in for the ArcGIS Runtime SDK's internal enum CoreArcGISFeatureLayerInfoServiceType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreArcGISFeatureLayerInfoServiceType {
  ANNOTATION_LAYER, GROUP_LAYER, LAYER, TABLE, UNKNOWN
}
