// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureLayer extends CoreLayer {
  public CoreFeatureLayer() {}

  public CoreFeatureLayer(long handle) { super(handle); }
}
