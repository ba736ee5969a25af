// Stand-in for the ArcGIS Runtime SDK internal class CoreVector: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreVector {
  protected long handle;

  public CoreVector() {}

  public CoreVector(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreVector fromHandle(long handle) { return handle == 0 ? null : new CoreVector(handle); }

  public CoreVector(CoreValueType valueType) {}

  /** a is the SDK's shrunk name for append. */
  public void a(CoreElement element) { throw new UnsupportedOperationException("native core"); }
}
