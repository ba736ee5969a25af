// Stand-in for the ArcGIS Runtime SDK internal class CorePointCloudLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePointCloudLayer extends CoreLayer {
  public CorePointCloudLayer() {}

  public CorePointCloudLayer(long handle) { super(handle); }
}
