// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISSceneLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISSceneLayer extends CoreLayer {
  public CoreArcGISSceneLayer() {}

  public CoreArcGISSceneLayer(long handle) { super(handle); }
}
