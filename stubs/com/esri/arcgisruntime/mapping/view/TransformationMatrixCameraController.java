// Stand-in for the ArcGIS Runtime SDK class TransformationMatrixCameraController (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;

public final class TransformationMatrixCameraController extends CameraController {
  private TransformationMatrixCameraController(CoreTransformationMatrixCameraController internal) { super(internal); }

  public static TransformationMatrixCameraController createFromInternal(CoreTransformationMatrixCameraController internal) {
    return internal == null ? null : new TransformationMatrixCameraController(internal);
  }
}
