// Stand-in for the ArcGIS Runtime SDK internal class CoreVectorMarkerSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreVectorMarkerSymbolLayer extends CoreSymbolLayer {
  public CoreVectorMarkerSymbolLayer() {}

  public CoreVectorMarkerSymbolLayer(long handle) { super(handle); }
}
