/*
 * Wraps a native function trace result, adding access to its function outputs on top of the base
 * trace result. createFromInternal maps a null native object to null. getFunctionOutputs wraps the
 * native list on its first call and returns that same list afterwards.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreUtilityFunctionTraceResult;

import java.util.List;

/**
 * Represents the results of a function trace.
 */
public final class UtilityFunctionTraceResult extends UtilityTraceResult {

  public final CoreUtilityFunctionTraceResult mCoreUtilityFunctionTraceResult;

  public List<UtilityTraceFunctionOutput> mFunctionOutputs;

  /** {@internal} */
  public static UtilityFunctionTraceResult createFromInternal(
      CoreUtilityFunctionTraceResult coreUtilityFunctionTraceResult) {

    return coreUtilityFunctionTraceResult == null ?
        null :
        new UtilityFunctionTraceResult(coreUtilityFunctionTraceResult);
  }

  /**
   * Gets a list of {@link UtilityTraceFunctionOutput} results.
   *
   * @return Returns a list of {@link UtilityTraceFunctionOutput} objects.
   */
  public List<UtilityTraceFunctionOutput> getFunctionOutputs() {

    if (mFunctionOutputs == null)
      mFunctionOutputs =
          CoreArrayList.wrap(mCoreUtilityFunctionTraceResult.getFunctionOutputs());

    return mFunctionOutputs;
  }

  /**
   * Narrows the return type to the function trace result's native type.
   */
  @Override
  public CoreUtilityFunctionTraceResult getInternal() {

    return mCoreUtilityFunctionTraceResult;
  }

  public UtilityFunctionTraceResult(
      CoreUtilityFunctionTraceResult coreUtilityFunctionTraceResult) {

    // The base class gets the same native object, so its accessors and getInternal here read one
    // result.
    super(coreUtilityFunctionTraceResult);

    mCoreUtilityFunctionTraceResult = coreUtilityFunctionTraceResult;
  }
}
