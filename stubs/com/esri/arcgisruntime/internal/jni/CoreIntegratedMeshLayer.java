// Stand-in for the ArcGIS Runtime SDK internal class CoreIntegratedMeshLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreIntegratedMeshLayer extends CoreLayer {
  public CoreIntegratedMeshLayer() {}

  public CoreIntegratedMeshLayer(long handle) { super(handle); }
}
