// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityNetworkAttribute: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityNetworkAttribute {
  protected long handle;

  public CoreUtilityNetworkAttribute() {}

  public CoreUtilityNetworkAttribute(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreUtilityNetworkAttribute fromHandle(long handle) { return handle == 0 ? null : new CoreUtilityNetworkAttribute(handle); }
}
