// Stand-in for the ArcGIS Runtime SDK class OrbitLocationCameraController (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;

public final class OrbitLocationCameraController extends CameraController {
  private OrbitLocationCameraController(CoreOrbitLocationCameraController internal) { super(internal); }

  public static OrbitLocationCameraController createFromInternal(CoreOrbitLocationCameraController internal) {
    return internal == null ? null : new OrbitLocationCameraController(internal);
  }
}
