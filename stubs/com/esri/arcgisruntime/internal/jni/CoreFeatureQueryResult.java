// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureQueryResult: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureQueryResult {
  protected long handle;

  public CoreFeatureQueryResult() {}

  public CoreFeatureQueryResult(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
