// Stand-in for the ArcGIS Runtime SDK class SyncLayerOption: the sync direction of one layer of a geodatabase.
package com.esri.arcgisruntime.tasks.geodatabase;

public class SyncLayerOption {
  private long layerId;
  private SyncGeodatabaseParameters.SyncDirection syncDirection = SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;

  public SyncLayerOption(long layerId) { this.layerId = layerId; }

  public SyncLayerOption(long layerId, SyncGeodatabaseParameters.SyncDirection syncDirection) {
    this(layerId);
    this.syncDirection = syncDirection;
  }

  public long getLayerId() { return layerId; }

  public SyncGeodatabaseParameters.SyncDirection getSyncDirection() { return syncDirection; }

  public void setSyncDirection(SyncGeodatabaseParameters.SyncDirection d) { syncDirection = d; }
}
