// Stand-in for the ArcGIS Runtime SDK enum UnitSystem (constants named by the fragments).
package com.esri.arcgisruntime;

public enum UnitSystem {
  IMPERIAL, METRIC
}
