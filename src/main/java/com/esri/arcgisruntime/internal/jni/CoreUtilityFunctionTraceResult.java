/*
 * Adds the array of function outputs to a trace result, read through the inherited handle.
 * fromHandle returns null for 0, and otherwise adopts the handle after releasing any handle left
 * by construction through CoreUtilityTraceResult.nativeDestroy.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityFunctionTraceResult extends
        CoreUtilityTraceResult
{
  public CoreUtilityFunctionTraceResult()
  {
  }

  public static CoreUtilityFunctionTraceResult fromHandle(long handle) {
    CoreUtilityFunctionTraceResult coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityFunctionTraceResult();
        if (coreObject.handle != 0)
            CoreUtilityTraceResult.nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  public CoreArray getFunctionOutputs()
  {
      return CoreArray.fromHandle(nativeGetFunctionOutputs(getHandle()));
  }

  public static native long nativeGetFunctionOutputs(long handle);
}
