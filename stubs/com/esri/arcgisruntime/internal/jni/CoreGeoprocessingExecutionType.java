// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeoprocessingExecutionType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeoprocessingExecutionType {
  ASYNCHRONOUSSUBMIT, SYNCHRONOUSEXECUTE
}
