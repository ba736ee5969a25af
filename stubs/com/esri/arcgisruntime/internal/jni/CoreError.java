// Stand-in for the ArcGIS Runtime SDK internal class CoreError: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreError {
  protected long handle;

  public CoreError() {}

  public CoreError(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreError fromHandle(long handle) { return handle == 0 ? null : new CoreError(handle); }

  /** Lets go of the native object at once instead of at finalization. */
  public void release() { handle = 0; }

  public void dispose() { release(); }

  public void close() { release(); }

  /** The Java failure a Java-side loadable failed with; none for an error of the native core. */
  public Object getUserDefinedFailure() { return null; }
}
