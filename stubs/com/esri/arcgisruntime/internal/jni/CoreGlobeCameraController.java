// Stand-in for the ArcGIS Runtime SDK internal class CoreGlobeCameraController: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGlobeCameraController extends CoreCameraController {
  public CoreGlobeCameraController() {}

  public CoreGlobeCameraController(long handle) { super(handle); }
}
