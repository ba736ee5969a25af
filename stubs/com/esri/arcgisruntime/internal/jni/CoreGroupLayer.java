// Stand-in for the ArcGIS Runtime SDK internal class CoreGroupLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGroupLayer extends CoreLayer {
  public CoreGroupLayer() {}

  public CoreGroupLayer(long handle) { super(handle); }
}
