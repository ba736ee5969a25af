// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISVectorTiledLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISVectorTiledLayer extends CoreLayer {
  public CoreArcGISVectorTiledLayer() {}

  public CoreArcGISVectorTiledLayer(long handle) { super(handle); }
}
