// Stand-in for the ArcGIS Runtime SDK class GlobeCameraController (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;

public final class GlobeCameraController extends CameraController {
  private GlobeCameraController(CoreGlobeCameraController internal) { super(internal); }

  public static GlobeCameraController createFromInternal(CoreGlobeCameraController internal) {
    return internal == null ? null : new GlobeCameraController(internal);
  }
}
