// Stand-in for the ArcGIS Runtime SDK internal class CoreOrbitGeoElementCameraController: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreOrbitGeoElementCameraController extends CoreCameraController {
  public CoreOrbitGeoElementCameraController() {}

  public CoreOrbitGeoElementCameraController(long handle) { super(handle); }
}
