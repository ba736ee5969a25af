// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceAreaResult: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceAreaResult {
  protected long handle;

  public CoreServiceAreaResult() {}

  public CoreServiceAreaResult(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
