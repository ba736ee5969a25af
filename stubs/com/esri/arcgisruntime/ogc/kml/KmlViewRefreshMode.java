// Stand-in for the ArcGIS Runtime SDK enum KmlViewRefreshMode (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlViewRefreshMode {
  NEVER, ON_REGION, ON_REQUEST, ON_STOP
}
