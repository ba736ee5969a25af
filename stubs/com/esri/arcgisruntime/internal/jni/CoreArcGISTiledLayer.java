// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISTiledLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISTiledLayer extends CoreLayer {
  public CoreArcGISTiledLayer() {}

  public CoreArcGISTiledLayer(long handle) { super(handle); }
}
