// Stand-in for the ArcGIS Runtime SDK class UtilityTraceResult: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResult;

public class UtilityTraceResult {
  private final CoreUtilityTraceResult mInternal;

  protected UtilityTraceResult(CoreUtilityTraceResult internal) { mInternal = internal; }

  public CoreUtilityTraceResult getInternal() { return mInternal; }

  public enum Type {
    ELEMENTS, FUNCTION_OUTPUTS, GEOMETRY
  }
}
