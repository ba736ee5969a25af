// Stand-in for the ArcGIS Runtime SDK class KmlGeometry (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.kml;

public class KmlGeometry {
  public enum Type {
    MODEL, POINT, POLYGON, POLYLINE, UNKNOWN
  }
}
