// Stand-in for the ArcGIS Runtime SDK enum CurbApproach (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum CurbApproach {
  EITHER_SIDE, LEFT_SIDE, NO_UTURN, RIGHT_SIDE, UNKNOWN
}
