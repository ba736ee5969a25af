// Stand-in for the ArcGIS Runtime SDK internal class CoreWebTiledLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreWebTiledLayer extends CoreLayer {
  public CoreWebTiledLayer() {}

  public CoreWebTiledLayer(long handle) { super(handle); }
}
