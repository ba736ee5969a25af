// Stand-in for the ArcGIS Runtime SDK class UtilityElementTraceResult: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;

public class UtilityElementTraceResult extends UtilityTraceResult {
  UtilityElementTraceResult(CoreUtilityElementTraceResult internal) { super(internal); }

  public static UtilityElementTraceResult createFromInternal(CoreUtilityElementTraceResult internal) { return internal == null ? null : new UtilityElementTraceResult(internal); }
}
