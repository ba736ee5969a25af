// Stand-in for the ArcGIS Runtime SDK class KmlViewpoint (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.kml;

public class KmlViewpoint {
  public enum Type {
    CAMERA, LOOK_AT, UNKNOWN
  }
}
