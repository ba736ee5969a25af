// Stand-in for the ArcGIS Runtime SDK internal class CoreDatumTransformation: a handle to an object of the native core,
// which is absent here. Only what the geometry stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreDatumTransformation {
  protected long handle;

  public CoreDatumTransformation() {}

  public CoreDatumTransformation(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreDatumTransformation fromHandle(long handle) { return handle == 0 ? null : new CoreDatumTransformation(handle); }

  public enum Type {
    GEOGRAPHIC, HORIZONTAL_VERTICAL
  }

  public Type getDatumTransformationType() { throw new UnsupportedOperationException("native core"); }
}
