// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityTraceResultType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraceResultType {
  ELEMENTS, FUNCTIONOUTPUTS, GEOMETRY
}
