// Stand-in for the ArcGIS Runtime SDK internal class CoreWMTSLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreWMTSLayer extends CoreLayer {
  public CoreWMTSLayer() {}

  public CoreWMTSLayer(long handle) { super(handle); }
}
