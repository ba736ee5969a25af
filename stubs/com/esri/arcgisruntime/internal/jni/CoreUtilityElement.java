// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityElement: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityElement {
  protected long handle;

  public CoreUtilityElement() {}

  public CoreUtilityElement(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreUtilityElement fromHandle(long handle) { return handle == 0 ? null : new CoreUtilityElement(handle); }
}
