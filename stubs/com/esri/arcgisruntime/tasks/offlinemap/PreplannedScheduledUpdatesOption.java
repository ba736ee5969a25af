// Stand-in for the ArcGIS Runtime SDK enum PreplannedScheduledUpdatesOption (constants named by the fragments).
package com.esri.arcgisruntime.tasks.offlinemap;

public enum PreplannedScheduledUpdatesOption {
  DOWNLOAD_ALL_UPDATES, NO_UPDATES
}
