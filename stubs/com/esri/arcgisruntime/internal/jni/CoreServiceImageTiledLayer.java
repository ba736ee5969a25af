// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceImageTiledLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer {
  public CoreServiceImageTiledLayer() {}

  public CoreServiceImageTiledLayer(long handle) { super(handle); }
}
