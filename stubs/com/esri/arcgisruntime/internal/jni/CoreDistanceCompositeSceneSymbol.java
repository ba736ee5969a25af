// Stand-in for the ArcGIS Runtime SDK internal class CoreDistanceCompositeSceneSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreDistanceCompositeSceneSymbol extends CoreSymbol {
  public CoreDistanceCompositeSceneSymbol() {}

  public CoreDistanceCompositeSceneSymbol(long handle) { super(handle); }
}
