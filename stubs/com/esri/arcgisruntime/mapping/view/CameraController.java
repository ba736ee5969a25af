// Stand-in for the ArcGIS Runtime SDK class CameraController: how a scene view's camera moves (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreCameraController;

public abstract class CameraController {
  private final CoreCameraController mInternal;

  CameraController(CoreCameraController internal) { mInternal = internal; }

  public CoreCameraController getInternal() { return mInternal; }
}
