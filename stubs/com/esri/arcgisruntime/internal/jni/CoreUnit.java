// Stand-in for the ArcGIS Runtime SDK internal class CoreUnit: a handle to an object of the native core,
// which is absent here. Only what the geometry stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreUnit {
  protected long handle;

  public CoreUnit() {}

  public CoreUnit(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreUnit fromHandle(long handle) { return handle == 0 ? null : new CoreUnit(handle); }

  public enum Type {
    ANGULAR_UNIT, AREA_UNIT, LINEAR_UNIT
  }

  public Type f() { throw new UnsupportedOperationException("native core"); }
}
