// Stand-in for the ArcGIS Runtime SDK internal class CoreDashGeometricEffect: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreDashGeometricEffect extends CoreGeometricEffect {
  public CoreDashGeometricEffect() {}

  public CoreDashGeometricEffect(long handle) { super(handle); }
}
