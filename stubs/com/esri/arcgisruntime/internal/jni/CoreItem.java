// Stand-in for the ArcGIS Runtime SDK internal class CoreItem: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreItem {
  protected long handle;

  public CoreItem() {}

  public CoreItem(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    LOCAL_ITEM, PORTAL_ITEM
  }

  public Type getItemType() { throw new UnsupportedOperationException("native core"); }
}
