// Stand-in for the ArcGIS Runtime SDK internal class CoreModelSceneSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreModelSceneSymbol extends CoreSymbol {
  public CoreModelSceneSymbol() {}

  public CoreModelSceneSymbol(long handle) { super(handle); }
}
