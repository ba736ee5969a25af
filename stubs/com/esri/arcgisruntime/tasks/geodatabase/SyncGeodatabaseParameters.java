// Stand-in for the ArcGIS Runtime SDK class SyncGeodatabaseParameters: the layers of a geodatabase to sync and
// their directions (with per-layer sync, the layers not listed are not synced; with none listed, all are,
// in the parameters' direction).
package com.esri.arcgisruntime.tasks.geodatabase;

import java.util.ArrayList;
import java.util.List;

public class SyncGeodatabaseParameters {
  public enum SyncDirection { NONE, DOWNLOAD, UPLOAD, BIDIRECTIONAL }

  private SyncDirection syncDirection = SyncDirection.BIDIRECTIONAL;
  private boolean rollbackOnFailure;
  private final List<SyncLayerOption> layerOptions = new ArrayList<>();

  public SyncDirection getSyncDirection() { return syncDirection; }

  public void setSyncDirection(SyncDirection syncDirection) { this.syncDirection = syncDirection; }

  public boolean isRollbackOnFailure() { return rollbackOnFailure; }

  public void setRollbackOnFailure(boolean rollbackOnFailure) { this.rollbackOnFailure = rollbackOnFailure; }

  /** A modifiable list. */
  public List<SyncLayerOption> getLayerOptions() { return layerOptions; }

  /** The direction of a service layer. */
  SyncDirection directionOf(long layerId) {
    if (layerOptions.isEmpty()) return syncDirection;
    for (SyncLayerOption o : layerOptions) if (o.getLayerId() == layerId) return o.getSyncDirection();
    return SyncDirection.NONE;
  }
}
