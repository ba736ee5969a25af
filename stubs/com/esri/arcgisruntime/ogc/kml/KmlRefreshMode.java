// Stand-in for the ArcGIS Runtime SDK enum KmlRefreshMode (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlRefreshMode {
  ON_CHANGE, ON_EXPIRE, ON_INTERVAL
}
