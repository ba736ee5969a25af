// Stand-in for the ArcGIS Runtime SDK enum AttributeUnit (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum AttributeUnit {
  DECIMAL_DEGREES, FEET, HOURS, KILOMETERS, METERS, MILES, MINUTES, NAUTICAL_MILES, UNKNOWN
}
