// Stand-in for the ArcGIS Runtime SDK enum StartTimeUsage (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum StartTimeUsage {
  ARRIVAL_TIME, DEPARTURE_TIME
}
