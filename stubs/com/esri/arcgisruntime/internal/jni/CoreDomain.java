// Stand-in for the ArcGIS Runtime SDK internal class CoreDomain: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreDomain {
  protected long handle;

  public CoreDomain() {}

  public CoreDomain(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    CODED_VALUE, INHERITED, RANGE
  }

  public Type getDomainType() { throw new UnsupportedOperationException("native core"); }
}
