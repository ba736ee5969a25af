// Stand-in for the ArcGIS Runtime SDK enum WmsVersion (constants named by the fragments).
package com.esri.arcgisruntime.ogc.wms;

public enum WmsVersion {
  V1_1_0, V1_1_1, V1_3_0
}
