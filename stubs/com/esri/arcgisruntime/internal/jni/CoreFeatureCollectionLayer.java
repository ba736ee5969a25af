// Stand-in for the ArcGIS Runtime SDK internal class CoreFeatureCollectionLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureCollectionLayer extends CoreLayer {
  public CoreFeatureCollectionLayer() {}

  public CoreFeatureCollectionLayer(long handle) { super(handle); }
}
