// Stand-in for the ArcGIS Runtime SDK internal class CoreRenderingRule: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreRenderingRule {
  protected long handle;

  public CoreRenderingRule() {}

  public CoreRenderingRule(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreRenderingRule fromHandle(long handle) { return handle == 0 ? null : new CoreRenderingRule(handle); }
}
