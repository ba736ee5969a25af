// Stand-in for the ArcGIS Runtime SDK internal class CoreGeometry: a handle to an object of the native core,
// which is absent here. Only what the geometry stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeometry {
  protected long handle;

  public CoreGeometry() {}

  public CoreGeometry(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreGeometry fromHandle(long handle) { return handle == 0 ? null : new CoreGeometry(handle); }

  public static CoreGeometry createFromHandle(long handle) { return fromHandle(handle); }

  public enum Type {
    ENVELOPE, MULTIPOINT, POINT, POLYGON, POLYLINE
  }

  public Type getGeometryType() { throw new UnsupportedOperationException("native core"); }
}
