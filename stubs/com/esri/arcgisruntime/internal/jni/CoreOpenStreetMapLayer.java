// Stand-in for the ArcGIS Runtime SDK internal class CoreOpenStreetMapLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreOpenStreetMapLayer extends CoreLayer {
  public CoreOpenStreetMapLayer() {}

  public CoreOpenStreetMapLayer(long handle) { super(handle); }
}
