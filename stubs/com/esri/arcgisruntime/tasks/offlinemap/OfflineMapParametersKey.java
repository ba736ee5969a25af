// Stand-in for the ArcGIS Runtime SDK class OfflineMapParametersKey (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.offlinemap;

public class OfflineMapParametersKey {
  public enum Type {
    EXPORT_TILE_CACHE, EXPORT_VECTOR_TILES, GENERATE_GEODATABASE, UNKNOWN
  }
}
