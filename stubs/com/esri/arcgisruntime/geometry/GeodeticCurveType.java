// Stand-in for the ArcGIS Runtime SDK enum GeodeticCurveType.
package com.esri.arcgisruntime.geometry;

public enum GeodeticCurveType {
  GEODESIC, GREAT_ELLIPTIC, LOXODROME, NORMAL_SECTION, SHAPE_PRESERVING
}
