// Stand-in for the ArcGIS Runtime SDK internal class CoreRouteParameters: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteParameters {
  protected long handle;

  public CoreRouteParameters() {}

  public CoreRouteParameters(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
