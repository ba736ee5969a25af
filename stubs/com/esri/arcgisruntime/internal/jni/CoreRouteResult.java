// Stand-in for the ArcGIS Runtime SDK internal class CoreRouteResult: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteResult {
  protected long handle;

  public CoreRouteResult() {}

  public CoreRouteResult(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
