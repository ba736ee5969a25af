// Stand-in for the ArcGIS Runtime SDK internal class CoreSolidStrokeSymbolLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSolidStrokeSymbolLayer extends CoreSymbolLayer {
  public CoreSolidStrokeSymbolLayer() {}

  public CoreSolidStrokeSymbolLayer(long handle) { super(handle); }
}
