// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureSubtype: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureSubtype {
  protected long handle;

  public CoreFeatureSubtype() {}

  public CoreFeatureSubtype(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreFeatureSubtype fromHandle(long handle) { return handle == 0 ? null : new CoreFeatureSubtype(handle); }
}
