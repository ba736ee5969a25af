// Stand-in for the ArcGIS Runtime SDK internal class CoreImageTiledLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreImageTiledLayer extends CoreLayer {
  public CoreImageTiledLayer() {}

  public CoreImageTiledLayer(long handle) { super(handle); }
}
