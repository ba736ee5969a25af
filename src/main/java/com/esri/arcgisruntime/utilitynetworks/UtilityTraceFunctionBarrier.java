/*
 * Wraps a CoreUtilityTraceFunctionBarrier: a trace function, a comparison operator and a value
 * that the function's result is compared against. The Java constructor checks its inputs, converts
 * them into core form and caches the function and value it was given. Wrappers made from core
 * objects instead fill those caches on first read, and the operator is converted on each call.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionBarrier;

public final class UtilityTraceFunctionBarrier {
  public final CoreUtilityTraceFunctionBarrier mCoreUtilityTraceFunctionBarrier;
  public UtilityTraceFunction mUtilityTraceFunction;
  public Object mValue;

  public static UtilityTraceFunctionBarrier createFromInternal(CoreUtilityTraceFunctionBarrier barrier) {
    if (barrier != null) {
      return new UtilityTraceFunctionBarrier(barrier);
    } else {
      return null;
    }
  }

  public UtilityTraceFunctionBarrier(CoreUtilityTraceFunctionBarrier barrier) {
    mCoreUtilityTraceFunctionBarrier = barrier;
  }

  /**
   * All three arguments must be non-null, and the value must also pass Preconditions.checkValue
   * before ElementConverter turns it into a CoreElement.
   */
  public UtilityTraceFunctionBarrier(UtilityTraceFunction traceFunction,
      UtilityAttributeComparisonOperator comparisonOperator, Object value) {
    Preconditions.checkNotNull(traceFunction, "traceFunction");
    Preconditions.checkNotNull(comparisonOperator, "comparisonOperator");
    Preconditions.checkNotNull(value, "value");
    Preconditions.checkValue(value, "value");
    mCoreUtilityTraceFunctionBarrier = new CoreUtilityTraceFunctionBarrier(traceFunction.getInternal(),
        EnumConverter.toCoreAttributeComparisonOperator(comparisonOperator), ElementConverter.toCoreElement(value));
    // Caching the originals means getTraceFunction and getValue return the caller's objects
    // without reading the core.
    mUtilityTraceFunction = traceFunction;
    mValue = value;
  }

  public UtilityAttributeComparisonOperator getComparisonOperator() {
    return EnumConverter.fromCoreAttributeComparisonOperator(mCoreUtilityTraceFunctionBarrier.getComparisonOperator());
  }

  public CoreUtilityTraceFunctionBarrier getInternal() {
    return mCoreUtilityTraceFunctionBarrier;
  }

  public UtilityTraceFunction getTraceFunction() {
    if (mUtilityTraceFunction == null) {
      mUtilityTraceFunction = UtilityTraceFunction.createFromInternal(mCoreUtilityTraceFunctionBarrier.getTraceFunction());
    }
    return mUtilityTraceFunction;
  }

  /**
   * On first read, the core value is converted to a Java object and its CoreElement is released
   * right after conversion. A null core value leaves the cache empty, so later calls retry.
   */
  public Object getValue() {
    if (mValue == null) {
      CoreElement coreElement = mCoreUtilityTraceFunctionBarrier.getValue();
      if (coreElement != null) {
        mValue = ElementConverter.fromCoreElement(coreElement);
        coreElement.release();
      }
    }
    return mValue;
  }
}
