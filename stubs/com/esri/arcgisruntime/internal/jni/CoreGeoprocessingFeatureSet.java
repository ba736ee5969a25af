// Stand-in for the ArcGIS Runtime SDK internal class CoreGeoprocessingFeatureSet: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingFeatureSet {
  protected long handle;

  public CoreGeoprocessingFeatureSet() {}

  public CoreGeoprocessingFeatureSet(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
