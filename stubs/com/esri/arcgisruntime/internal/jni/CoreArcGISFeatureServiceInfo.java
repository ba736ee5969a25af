// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISFeatureServiceInfo: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISFeatureServiceInfo {
  protected long handle;

  public CoreArcGISFeatureServiceInfo() {}

  public CoreArcGISFeatureServiceInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreArcGISFeatureServiceInfo fromHandle(long handle) { return handle == 0 ? null : new CoreArcGISFeatureServiceInfo(handle); }
}
