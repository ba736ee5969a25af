// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeodeticCurveType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeodeticCurveType {
  GEODESIC, GREATELLIPTIC, LOXODROME, NORMALSECTION, SHAPEPRESERVING
}
