// Stand-in for the ArcGIS Runtime SDK class Camera: a viewing position of a scene (kept as a type).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreCamera;

public final class Camera {
  private Camera() {}

  /** The native core is absent, so a core camera has no position to read: null. */
  public static Camera createFromInternal(CoreCamera internal) { return null; }
}
