// Stand-in for the ArcGIS Runtime SDK's internal enum CoreEditOperation (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreEditOperation {
  ADD, DELETE, UNKNOWN, UPDATE
}
