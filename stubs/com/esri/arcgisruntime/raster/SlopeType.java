// Stand-in for the ArcGIS Runtime SDK enum SlopeType.
package com.esri.arcgisruntime.raster;

public enum SlopeType { DEGREE, NONE, PERCENT_RISE, SCALED }
