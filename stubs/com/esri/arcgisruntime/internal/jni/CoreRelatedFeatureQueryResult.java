// Stand-in for the ArcGIS Runtime SDK internal class CoreRelatedFeatureQueryResult: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreRelatedFeatureQueryResult {
  protected long handle;

  public CoreRelatedFeatureQueryResult() {}

  public CoreRelatedFeatureQueryResult(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
