// Stand-in for the ArcGIS Runtime SDK internal class CoreQueryParameters: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreQueryParameters {
  protected long handle;

  public CoreQueryParameters() {}

  public CoreQueryParameters(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}
}
