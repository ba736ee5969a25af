// Stand-in for the ArcGIS Runtime SDK enum TravelDirection (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum TravelDirection {
  FROM_FACILITY, TO_FACILITY
}
