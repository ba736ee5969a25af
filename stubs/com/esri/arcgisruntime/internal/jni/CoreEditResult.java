// Stand-in for the ArcGIS Runtime SDK internal class CoreEditResult: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreEditResult {
  protected long handle;

  public CoreEditResult() {}

  public CoreEditResult(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    EDIT_RESULT, FEATURE_EDIT_RESULT
  }

  public Type getEditResultType() { throw new UnsupportedOperationException("native core"); }
}
