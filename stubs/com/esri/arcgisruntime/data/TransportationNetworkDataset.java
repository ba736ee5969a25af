// Stand-in for the ArcGIS Runtime SDK class TransportationNetworkDataset: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTransportationNetworkDataset;

public class TransportationNetworkDataset {
  private final CoreTransportationNetworkDataset mInternal;

  public static TransportationNetworkDataset createFromInternal(CoreTransportationNetworkDataset internal) { return internal == null ? null : new TransportationNetworkDataset(internal); }

  TransportationNetworkDataset(CoreTransportationNetworkDataset internal) { mInternal = internal; }

  public CoreTransportationNetworkDataset getInternal() { return mInternal; }
}
