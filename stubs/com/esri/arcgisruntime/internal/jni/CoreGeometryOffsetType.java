// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeometryOffsetType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeometryOffsetType {
  BEVELLED, MITERED, ROUNDED, SQUARED
}
