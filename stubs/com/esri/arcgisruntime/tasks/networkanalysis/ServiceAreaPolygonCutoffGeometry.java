// Stand-in for the ArcGIS Runtime SDK enum ServiceAreaPolygonCutoffGeometry (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum ServiceAreaPolygonCutoffGeometry {
  DISKS, RINGS
}
