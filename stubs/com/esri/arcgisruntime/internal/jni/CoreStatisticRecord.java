// Stand-in for the ArcGIS Runtime SDK internal class CoreStatisticRecord: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreStatisticRecord {
  protected long handle;

  public CoreStatisticRecord() {}

  public CoreStatisticRecord(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
