// Stand-in for the ArcGIS Runtime SDK internal class CoreDictionary: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionary {
  protected long handle;

  public CoreDictionary() {}

  public CoreDictionary(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreDictionary fromHandle(long handle) { return handle == 0 ? null : new CoreDictionary(handle); }

  public CoreValueType getKeyType() { throw new UnsupportedOperationException("native core"); }

  public CoreValueType getValueType() { throw new UnsupportedOperationException("native core"); }

  public long getSize() { return 0; }

  public boolean isEmpty() { return getSize() == 0; }

  public boolean contains(CoreElement key) { return false; }

  public CoreElement at(CoreElement key) { return null; }

  public CoreArray getKeys() { return new CoreArray(); }

  public void insert(CoreElement key, CoreElement value) { throw new UnsupportedOperationException("native core"); }

  public void replace(CoreElement key, CoreElement value) { throw new UnsupportedOperationException("native core"); }

  public void remove(CoreElement key) {}

  public void removeAll() {}
}
