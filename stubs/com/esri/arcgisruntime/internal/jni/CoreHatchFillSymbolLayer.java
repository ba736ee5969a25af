// Stand-in for the ArcGIS Runtime SDK internal class CoreHatchFillSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreHatchFillSymbolLayer extends CoreSymbolLayer {
  public CoreHatchFillSymbolLayer() {}

  public CoreHatchFillSymbolLayer(long handle) { super(handle); }
}
