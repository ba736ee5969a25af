// Stand-in for the ArcGIS Runtime SDK internal class CoreRasterLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRasterLayer extends CoreLayer {
  public CoreRasterLayer() {}

  public CoreRasterLayer(long handle) { super(handle); }
}
