// Stand-in for the ArcGIS Runtime SDK enum UnitType.
package com.esri.arcgisruntime.geometry;

public enum UnitType {
  ANGULAR_UNIT, AREA_UNIT, LINEAR_UNIT, UNKNOWN
}
