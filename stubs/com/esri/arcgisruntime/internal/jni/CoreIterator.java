// Stand-in for the ArcGIS Runtime SDK internal class CoreIterator: an iterator of the native core, which is
// absent here, so it has no elements.
package com.esri.arcgisruntime.internal.jni;

public class CoreIterator {
  protected long handle;

  public CoreIterator() {}

  public CoreIterator(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public boolean hasNext() { return false; }

  public CoreElement next() { throw new java.util.NoSuchElementException(); }

  public void reset() {}

  public void dispose() { handle = 0; }
}
