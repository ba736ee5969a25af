// Stand-in for the ArcGIS Runtime SDK internal class CoreRouteTracker: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteTracker {
  protected long handle;

  public CoreRouteTracker() {}

  public CoreRouteTracker(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreRouteTracker fromHandle(long handle) { return handle == 0 ? null : new CoreRouteTracker(handle); }
}
