// Stand-in for the ArcGIS Runtime SDK's internal enum CoreRouteShapeType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreRouteShapeType {
  NONE, STRAIGHTLINE, TRUESHAPEWITHMEASURES
}
