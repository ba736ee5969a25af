// Stand-in for the ArcGIS Runtime SDK enum ServiceAreaPolygonDetail (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum ServiceAreaPolygonDetail {
  GENERALIZED, HIGH, STANDARD
}
