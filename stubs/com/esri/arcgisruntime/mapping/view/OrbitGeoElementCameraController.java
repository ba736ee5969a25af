// Stand-in for the ArcGIS Runtime SDK class OrbitGeoElementCameraController (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;

public final class OrbitGeoElementCameraController extends CameraController {
  private OrbitGeoElementCameraController(CoreOrbitGeoElementCameraController internal) { super(internal); }

  public static OrbitGeoElementCameraController createFromInternal(CoreOrbitGeoElementCameraController internal) {
    return internal == null ? null : new OrbitGeoElementCameraController(internal);
  }
}
