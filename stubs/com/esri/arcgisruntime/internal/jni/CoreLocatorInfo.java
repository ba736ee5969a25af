// Stand-in for the ArcGIS Runtime SDK internal class CoreLocatorInfo: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocatorInfo {
  protected long handle;

  public CoreLocatorInfo() {}

  public CoreLocatorInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
