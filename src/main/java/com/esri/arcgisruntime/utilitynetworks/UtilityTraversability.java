/*
 * Wraps a CoreUtilityTraversability, which holds a barrier condition, a list of function barriers
 * and a scope. The barrier condition and the list are created on first read and cached, and
 * setBarriers updates both the cache and the core. Scope is converted on every access, with no
 * cache, and a null scope is rejected.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;

import java.util.List;

public final class UtilityTraversability {
  public final CoreUtilityTraversability mCoreUtilityTraversability;
  public UtilityTraceCondition mUtilityTraceCondition;
  public List<UtilityTraceFunctionBarrier> mFunctionBarriers;

  public static UtilityTraversability createFromInternal(CoreUtilityTraversability traversability) {
    if (traversability != null) {
      return new UtilityTraversability(traversability);
    } else {
      return null;
    }
  }

  public UtilityTraversability(CoreUtilityTraversability traversability) {
    mCoreUtilityTraversability = traversability;
  }

  /**
   * Delegates to the wrapping constructor with a new core traversability.
   */
  public UtilityTraversability() {
    this(new CoreUtilityTraversability());
  }

  /**
   * Converts and caches the core barrier condition. A null result is not cached, so the core is
   * asked again on the next call.
   */
  public UtilityTraceCondition getBarriers() {
    if (mUtilityTraceCondition == null) {
      mUtilityTraceCondition = EnumConverter.toUtilityTraceCondition(mCoreUtilityTraversability.getBarriers());
    }
    return mUtilityTraceCondition;
  }

  /**
   * Creates the CoreVectorList once over the core vector and keeps returning that same List.
   */
  public List<UtilityTraceFunctionBarrier> getFunctionBarriers() {
    if (mFunctionBarriers == null) {
      mFunctionBarriers = new CoreVectorList<>(mCoreUtilityTraversability.getFunctionBarriers(), "functionBarrier");
    }
    return mFunctionBarriers;
  }

  public CoreUtilityTraversability getInternal() {
    return mCoreUtilityTraversability;
  }

  /**
   * Each call converts the current core scope, so no stale value can be returned.
   */
  public UtilityTraversabilityScope getScope() {
    return EnumConverter.fromCoreTraversabilityScope(mCoreUtilityTraversability.getScope());
  }

  /**
   * Updates the cache before the core; null clears the barrier condition on both.
   */
  public void setBarriers(UtilityTraceCondition barriers) {
    mUtilityTraceCondition = barriers;
    mCoreUtilityTraversability.setBarriers(barriers != null ? barriers.getInternal() : null);
  }

  /**
   * Null is rejected before conversion, so the core never gets an unset scope from here.
   */
  public void setScope(UtilityTraversabilityScope utilityTraversabilityScope) {
    Preconditions.checkNotNull(utilityTraversabilityScope, "utilityTraversabilityScope");
    mCoreUtilityTraversability.setScope(EnumConverter.toCoreUtilityTraversabilityScope(utilityTraversabilityScope));
  }
}
