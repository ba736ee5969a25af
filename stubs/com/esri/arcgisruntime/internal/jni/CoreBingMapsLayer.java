// Stand-in for the ArcGIS Runtime SDK internal class CoreBingMapsLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreBingMapsLayer extends CoreLayer {
  public CoreBingMapsLayer() {}

  public CoreBingMapsLayer(long handle) { super(handle); }
}
