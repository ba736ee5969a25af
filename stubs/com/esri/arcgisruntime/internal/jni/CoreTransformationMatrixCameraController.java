// Stand-in for the ArcGIS Runtime SDK internal class CoreTransformationMatrixCameraController: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTransformationMatrixCameraController extends CoreCameraController {
  public CoreTransformationMatrixCameraController() {}

  public CoreTransformationMatrixCameraController(long handle) { super(handle); }
}
