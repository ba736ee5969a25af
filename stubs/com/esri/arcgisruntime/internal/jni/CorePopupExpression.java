// Stand-in for the ArcGIS Runtime SDK internal class CorePopupExpression: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CorePopupExpression {
  protected long handle;

  public CorePopupExpression() {}

  public CorePopupExpression(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CorePopupExpression fromHandle(long handle) { return handle == 0 ? null : new CorePopupExpression(handle); }
}
