// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeometryDimension (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeometryDimension {
  AREA, CURVE, POINT, UNKNOWN, VOLUME
}
