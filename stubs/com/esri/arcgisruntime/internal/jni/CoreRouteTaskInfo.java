// Stand-in for the ArcGIS Runtime SDK internal class CoreRouteTaskInfo: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteTaskInfo {
  protected long handle;

  public CoreRouteTaskInfo() {}

  public CoreRouteTaskInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
