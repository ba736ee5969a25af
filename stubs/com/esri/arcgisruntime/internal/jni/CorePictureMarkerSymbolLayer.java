// Stand-in for the ArcGIS Runtime SDK internal class CorePictureMarkerSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureMarkerSymbolLayer extends CoreSymbolLayer {
  public CorePictureMarkerSymbolLayer() {}

  public CorePictureMarkerSymbolLayer(long handle) { super(handle); }
}
