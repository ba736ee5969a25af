// Stand-in for the ArcGIS Runtime SDK enum DestinationStatus (constants named by the fragments).
package com.esri.arcgisruntime.navigation;

public enum DestinationStatus {
  APPROACHING, NOT_REACHED, REACHED
}
