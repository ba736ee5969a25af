// Stand-in for the ArcGIS Runtime SDK internal class CoreUnknownLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreUnknownLayer extends CoreLayer {
  public CoreUnknownLayer() {}

  public CoreUnknownLayer(long handle) { super(handle); }
}
