// Stand-in for the ArcGIS Runtime SDK internal class CoreWMSLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreWMSLayer extends CoreLayer {
  public CoreWMSLayer() {}

  public CoreWMSLayer(long handle) { super(handle); }
}
