// Stand-in for the ArcGIS Runtime SDK internal class CoreSolidFillSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSolidFillSymbolLayer extends CoreSymbolLayer {
  public CoreSolidFillSymbolLayer() {}

  public CoreSolidFillSymbolLayer(long handle) { super(handle); }
}
