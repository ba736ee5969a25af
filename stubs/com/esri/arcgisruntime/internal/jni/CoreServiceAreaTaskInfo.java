// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceAreaTaskInfo: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceAreaTaskInfo {
  protected long handle;

  public CoreServiceAreaTaskInfo() {}

  public CoreServiceAreaTaskInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
