// Stand-in for the ArcGIS Runtime SDK enum ServiceAreaOverlapGeometry (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum ServiceAreaOverlapGeometry {
  DISSOLVE, OVERLAP, SPLIT
}
