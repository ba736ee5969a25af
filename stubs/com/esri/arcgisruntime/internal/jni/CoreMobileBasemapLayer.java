// Stand-in for the ArcGIS Runtime SDK internal class CoreMobileBasemapLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMobileBasemapLayer extends CoreLayer {
  public CoreMobileBasemapLayer() {}

  public CoreMobileBasemapLayer(long handle) { super(handle); }
}
