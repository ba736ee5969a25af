// Stand-in for the ArcGIS Runtime SDK internal class CoreOrbitLocationCameraController: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreOrbitLocationCameraController extends CoreCameraController {
  public CoreOrbitLocationCameraController() {}

  public CoreOrbitLocationCameraController(long handle) { super(handle); }
}
