/*
 * Wraps a CoreUtilityTraceFunction, which pairs a calculation type with a network attribute and
 * optionally a condition. Instances come from the core through createFromInternal, or are built
 * from Java values, in which case all arguments are checked for null before the core object is
 * made. The condition and the network attribute are wrapped lazily and cached, while the function
 * type is converted on each call.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunction;

public final class UtilityTraceFunction {
  public final CoreUtilityTraceFunction mCoreUtilityTraceFunction;
  public UtilityTraceCondition mCondition;
  public UtilityNetworkAttribute mUtilityNetworkAttribute;

  /**
   * Returns null for a null core function; the lazy getters in UtilityTraceFunctionBarrier and
   * UtilityTraceFunctionOutput depend on this.
   */
  public static UtilityTraceFunction createFromInternal(CoreUtilityTraceFunction function) {
    if (function != null) {
      return new UtilityTraceFunction(function);
    } else {
      return null;
    }
  }

  public UtilityTraceFunction(CoreUtilityTraceFunction function) {
    mCoreUtilityTraceFunction = function;
  }

  /**
   * Both arguments are required. The enum is mapped to its core type and the attribute is
   * unwrapped before the core constructor runs. The caches stay empty, so getNetworkAttribute
   * later builds a fresh wrapper rather than returning this argument.
   */
  public UtilityTraceFunction(UtilityTraceFunctionType functionType,
      UtilityNetworkAttribute networkAttribute) {
    Preconditions.checkNotNull(functionType, "functionType");
    Preconditions.checkNotNull(networkAttribute, "networkAttribute");
    mCoreUtilityTraceFunction = new CoreUtilityTraceFunction(EnumConverter.toCoreTraceFunctionType(functionType),
        networkAttribute.getInternal());
  }

  /**
   * The same as the two-argument form, but the condition is also required and is passed to the
   * core unwrapped.
   */
  public UtilityTraceFunction(UtilityTraceFunctionType functionType,
      UtilityNetworkAttribute networkAttribute, UtilityTraceCondition condition) {
    Preconditions.checkNotNull(functionType, "functionType");
    Preconditions.checkNotNull(networkAttribute, "networkAttribute");
    Preconditions.checkNotNull(condition, "condition");
    mCoreUtilityTraceFunction = new CoreUtilityTraceFunction(EnumConverter.toCoreTraceFunctionType(functionType),
        networkAttribute.getInternal(), condition.getInternal());
  }

  public UtilityTraceCondition getCondition() {
    if (mCondition == null) {
      mCondition = EnumConverter.toUtilityTraceCondition(mCoreUtilityTraceFunction.getCondition());
    }
    return mCondition;
  }

  /**
   * Not cached; each call maps the core enum through EnumConverter.
   */
  public UtilityTraceFunctionType getFunctionType() {
    return EnumConverter.fromCoreTraceFunctionType(mCoreUtilityTraceFunction.getFunctionType());
  }

  public CoreUtilityTraceFunction getInternal() {
    return mCoreUtilityTraceFunction;
  }

  public UtilityNetworkAttribute getNetworkAttribute() {
    if (mUtilityNetworkAttribute == null) {
      mUtilityNetworkAttribute = UtilityNetworkAttribute.createFromInternal(mCoreUtilityTraceFunction.getNetworkAttribute());
    }
    return mUtilityNetworkAttribute;
  }

  /**
   * Unlike the configuration's setters, this one accepts null, which clears the core condition,
   * and the next getCondition call re-reads the core.
   */
  public void setCondition(UtilityTraceCondition traceCondition) {
    mCondition = traceCondition;
    mCoreUtilityTraceFunction.setCondition(traceCondition != null ? traceCondition.getInternal() : null);
  }
}
