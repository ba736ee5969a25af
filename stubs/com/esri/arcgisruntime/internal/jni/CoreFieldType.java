// Stand-in for the ArcGIS Runtime SDK's internal enum CoreFieldType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreFieldType {
  BLOB, DATE, DOUBLE, FLOAT, GEOMETRY, GLOBALID, GUID, INTEGER, OID, RASTER, SHORT, TEXT, UNKNOWN, XML
}
