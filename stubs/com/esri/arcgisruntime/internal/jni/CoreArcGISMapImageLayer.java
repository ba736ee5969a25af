// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISMapImageLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISMapImageLayer extends CoreLayer {
  public CoreArcGISMapImageLayer() {}

  public CoreArcGISMapImageLayer(long handle) { super(handle); }
}
