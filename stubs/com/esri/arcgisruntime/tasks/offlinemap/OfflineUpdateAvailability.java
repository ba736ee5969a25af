// Stand-in for the ArcGIS Runtime SDK enum OfflineUpdateAvailability (constants named by the fragments).
package com.esri.arcgisruntime.tasks.offlinemap;

public enum OfflineUpdateAvailability {
  AVAILABLE, INDETERMINATE, NONE
}
