// Stand-in for the ArcGIS Runtime SDK internal class CoreUtilityTraceExpression: the base of the trace expressions that
// CoreUtilityTraceCondition.fromHandle builds.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceExpression extends CoreUtilityTraceCondition {
  public CoreUtilityTraceExpression() {}
}
