// Stand-in for the ArcGIS Runtime SDK enum KmlAltitudeMode (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlAltitudeMode {
  ABSOLUTE, CLAMP_TO_GROUND, RELATIVE_TO_GROUND, UNKNOWN
}
