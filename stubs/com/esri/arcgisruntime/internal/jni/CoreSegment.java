// Stand-in for the ArcGIS Runtime SDK internal class CoreSegment: a handle to an object of the native core,
// which is absent here. Only what the geometry stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreSegment {
  protected long handle;

  public CoreSegment() {}

  public CoreSegment(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreSegment fromHandle(long handle) { return handle == 0 ? null : new CoreSegment(handle); }

  public enum Type {
    LINE_SEGMENT
  }

  public Type d() { throw new UnsupportedOperationException("native core"); }
}
