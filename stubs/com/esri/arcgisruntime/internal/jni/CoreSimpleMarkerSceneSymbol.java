// Stand-in for the ArcGIS Runtime SDK internal class CoreSimpleMarkerSceneSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSceneSymbol extends CoreSymbol {
  public CoreSimpleMarkerSceneSymbol() {}

  public CoreSimpleMarkerSceneSymbol(long handle) { super(handle); }
}
