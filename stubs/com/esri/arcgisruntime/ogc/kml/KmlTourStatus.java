// Stand-in for the ArcGIS Runtime SDK enum KmlTourStatus (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlTourStatus {
  COMPLETED, INITIALIZED, INITIALIZING, NOT_INITIALIZED, PAUSED, PLAYING
}
