// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceAreaParameters: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceAreaParameters {
  protected long handle;

  public CoreServiceAreaParameters() {}

  public CoreServiceAreaParameters(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
