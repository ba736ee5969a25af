// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityTraceResult: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceResult {
  protected long handle;

  public CoreUtilityTraceResult() {}

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    UTILITY_ELEMENT_TRACE_RESULT, UTILITY_FUNCTION_TRACE_RESULT, UTILITY_GEOMETRY_TRACE_RESULT
  }

  public Type e() { throw new UnsupportedOperationException("native core"); }
}
