// Stand-in for the ArcGIS Runtime SDK internal class CoreUnsupportedLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreUnsupportedLayer extends CoreLayer {
  public CoreUnsupportedLayer() {}

  public CoreUnsupportedLayer(long handle) { super(handle); }
}
