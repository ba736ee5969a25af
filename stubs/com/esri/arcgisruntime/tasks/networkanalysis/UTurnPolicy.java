// Stand-in for the ArcGIS Runtime SDK enum UTurnPolicy (constants named by the fragments).
package com.esri.arcgisruntime.tasks.networkanalysis;

public enum UTurnPolicy {
  ALLOWED_AT_DEAD_ENDS, ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS, ALLOWED_AT_INTERSECTIONS, NOT_ALLOWED
}
