package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;

/**
 * Represents a condition used in a utility trace.
 */
public abstract class UtilityTraceCondition {

  /**
   * Set once by the constructor. Subclasses pass the same object up and override getInternal with
   * a narrower return type.
   */
  public final CoreUtilityTraceCondition mCoreUtilityTraceCondition;

  /**
   * Super-class constructor of the class derived from {@link UtilityTraceCondition}.
   *
   * @param coreUtilityTraceCondition CoreUtilityTraceCondition
   */
  public UtilityTraceCondition(CoreUtilityTraceCondition coreUtilityTraceCondition) {
    mCoreUtilityTraceCondition = coreUtilityTraceCondition;
  }

  /**
   * Gets the CoreUtilityTraceCondition associated to this UtilityTraceCondition.
   *
   * @return the CoreUtilityTraceCondition associated to this UtilityTraceCondition.
   * @exclude
   */
  public CoreUtilityTraceCondition getInternal() {
    return mCoreUtilityTraceCondition;
  }
}
