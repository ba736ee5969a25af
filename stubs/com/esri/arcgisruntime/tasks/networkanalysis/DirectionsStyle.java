// Stand-in for the ArcGIS Runtime SDK enum DirectionsStyle (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum DirectionsStyle {
  CAMPUS, DESKTOP, NAVIGATION
}
