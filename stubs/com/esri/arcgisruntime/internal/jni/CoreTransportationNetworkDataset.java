// Stand-in for the ArcGIS Runtime SDK internal class CoreTransportationNetworkDataset: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTransportationNetworkDataset {
  protected long handle;

  public CoreTransportationNetworkDataset() {}

  public CoreTransportationNetworkDataset(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
