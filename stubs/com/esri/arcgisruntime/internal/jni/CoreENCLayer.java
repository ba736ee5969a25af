// Stand-in for the ArcGIS Runtime SDK internal class CoreENCLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreENCLayer extends CoreLayer {
  public CoreENCLayer() {}

  public CoreENCLayer(long handle) { super(handle); }
}
