// Stand-in for the ArcGIS Runtime SDK's internal enum CoreAreaUnitId (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreAreaUnitId {
  ACRES, HECTARES, OTHER, SQUARECENTIMETERS, SQUAREDECIMETERS, SQUAREFEET, SQUAREKILOMETERS, SQUAREMETERS,
  SQUAREMILES, SQUAREMILLIMETERS, SQUAREYARDS
}
