// Stand-in for the ArcGIS Runtime SDK internal class CoreKMLLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLLayer extends CoreLayer {
  public CoreKMLLayer() {}

  public CoreKMLLayer(long handle) { super(handle); }
}
