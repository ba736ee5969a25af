// Stand-in for the ArcGIS Runtime SDK class WmtsTileMatrixSet (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.ogc.wmts;

public class WmtsTileMatrixSet {
  public static class TileMatrix {}
}
