// Stand-in for the ArcGIS Runtime SDK internal class CoreGeometryBuilder: a handle to an object of the native core,
// which is absent here. Only what the geometry stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeometryBuilder {
  protected long handle;

  public CoreGeometryBuilder() {}

  public CoreGeometryBuilder(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreGeometryBuilder fromHandle(long handle) { return handle == 0 ? null : new CoreGeometryBuilder(handle); }

  public enum Type {
    ENVELOPE, MULTIPOINT, POINT, POLYGON, POLYLINE
  }

  public Type getBuilderType() { throw new UnsupportedOperationException("native core"); }
}
