// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityTerminal: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTerminal {
  protected long handle;

  public CoreUtilityTerminal() {}

  public CoreUtilityTerminal(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreUtilityTerminal fromHandle(long handle) { return handle == 0 ? null : new CoreUtilityTerminal(handle); }
}
