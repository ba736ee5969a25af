/*
 * Wraps a CoreUtilityTraceFunctionOutput, pairing a trace function with the value it produced.
 * Both the function and the result are read from the core only on first access and then cached.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionOutput;

public final class UtilityTraceFunctionOutput {
  public final CoreUtilityTraceFunctionOutput mCoreUtilityTraceFunctionOutput;
  public UtilityTraceFunction mFunction;
  public Object mResult;

  public static UtilityTraceFunctionOutput createFromInternal(CoreUtilityTraceFunctionOutput output) {
    if (output == null) {
      return null;
    }
    return new UtilityTraceFunctionOutput(output);
  }

  public UtilityTraceFunctionOutput(CoreUtilityTraceFunctionOutput output) {
    mCoreUtilityTraceFunctionOutput = output;
  }

  public UtilityTraceFunction getFunction() {
    if (mFunction == null) {
      mFunction = UtilityTraceFunction.createFromInternal(mCoreUtilityTraceFunctionOutput.getFunction());
    }
    return mFunction;
  }

  public CoreUtilityTraceFunctionOutput getInternal() {
    return mCoreUtilityTraceFunctionOutput;
  }

  /**
   * Converts the core result element once, releases that element after conversion, and caches the
   * Java object. A null element leaves the cache empty, and the next call asks the core again.
   */
  public Object getResult() {
    if (mResult == null) {
      CoreElement coreElement = mCoreUtilityTraceFunctionOutput.getResult();
      if (coreElement != null) {
        mResult = ElementConverter.fromCoreElement(coreElement);
        coreElement.release();
      }
    }
    return mResult;
  }
}
