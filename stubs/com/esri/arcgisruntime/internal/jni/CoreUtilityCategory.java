// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityCategory: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityCategory {
  protected long handle;

  public CoreUtilityCategory() {}

  public CoreUtilityCategory(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreUtilityCategory fromHandle(long handle) { return handle == 0 ? null : new CoreUtilityCategory(handle); }
}
