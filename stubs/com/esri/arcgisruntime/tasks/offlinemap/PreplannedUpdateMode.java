// Stand-in for the ArcGIS Runtime SDK enum PreplannedUpdateMode (constants named by the fragments).
package com.esri.arcgisruntime.tasks.offlinemap;

public enum PreplannedUpdateMode {
  DOWNLOAD_SCHEDULED_UPDATES, NO_UPDATES, SYNC_WITH_FEATURE_SERVICES
}
