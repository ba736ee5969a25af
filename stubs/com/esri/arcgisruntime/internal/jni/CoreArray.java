// Stand-in for the ArcGIS Runtime SDK internal class CoreArray: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreArray {
  protected long handle;

  public CoreArray() {}

  public CoreArray(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreArray fromHandle(long handle) { return handle == 0 ? null : new CoreArray(handle); }

  public long getSize() { return 0; }

  public CoreElement getElement(long index) { throw new IndexOutOfBoundsException("index " + index + ", size " + getSize()); }

  public CoreElement at(int index) { return getElement(index); }

  /** b, c and d are the SDK's shrunk names for getSize, getElement and dispose. */
  public long b() { return getSize(); }

  public CoreElement c(int index) { return getElement(index); }

  public void dispose() { handle = 0; }

  public void d() { dispose(); }
}
