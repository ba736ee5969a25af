// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureTable: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureTable {
  protected long handle;

  public CoreFeatureTable() {}

  public CoreFeatureTable(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreFeatureTable createFromHandle(long handle) { return handle == 0 ? null : new CoreFeatureTable(handle); }

  public enum Type {
    BASE, FEATURE_COLLECTION, GEODATABASE, GEOPACKAGE, OGC_FEATURE_COLLECTION, SERVICE, SHAPEFILE, WFS
  }

  public Type getFeatureTableType() { throw new UnsupportedOperationException("native core"); }
}
