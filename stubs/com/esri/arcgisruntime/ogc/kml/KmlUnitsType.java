// Stand-in for the ArcGIS Runtime SDK enum KmlUnitsType (constants named by the fragments).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlUnitsType {
  FRACTION, INSET_PIXELS, PIXELS
}
