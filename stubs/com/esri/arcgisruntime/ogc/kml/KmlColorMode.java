// Stand-in for the ArcGIS Runtime SDK enum KmlColorMode (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlColorMode {
  NORMAL, RANDOM
}
