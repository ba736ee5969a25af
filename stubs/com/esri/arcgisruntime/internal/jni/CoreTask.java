// Stand-in for the ArcGIS Runtime SDK internal class CoreTask: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreTask {
  protected long handle;

  public CoreTask() {}

  public CoreTask(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreTask fromHandle(long handle) { return handle == 0 ? null : new CoreTask(handle); }
}
