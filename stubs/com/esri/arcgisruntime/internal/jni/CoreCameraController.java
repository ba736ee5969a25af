// Stand-in for the ArcGIS Runtime SDK internal class CoreCameraController: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreCameraController {
  protected long handle;

  public CoreCameraController() {}

  public CoreCameraController(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    GLOBE, ORBIT_GEO_ELEMENT, ORBIT_LOCATION, TRANSFORMATION_MATRIX
  }

  public Type getCameraControllerType() { throw new UnsupportedOperationException("native core"); }
}
