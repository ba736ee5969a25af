// Stand-in for the ArcGIS Runtime SDK enum LocationStatus (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum LocationStatus {
  NOT_LOCATED, NOT_REACHED, ON_CLOSEST, ON_CLOSEST_NOT_RESTRICTED
}
