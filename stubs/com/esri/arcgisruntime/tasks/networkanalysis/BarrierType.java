// Stand-in for the ArcGIS Runtime SDK enum BarrierType (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum BarrierType {
  COST_ADJUSTMENT, RESTRICTION
}
