/*
 * Wraps a CoreUtilityTraceFilter and exposes its barriers, nearest-neighbor setting, bitset
 * network attribute, function barriers and scope. Object properties are wrapped on first read and
 * cached in public fields, and setters pass unwrapped core objects or null to the core. Scope is
 * an enum converted on every get and set, with no cache, and null is rejected when setting it.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFilter;

import java.util.List;

public final class UtilityTraceFilter {
  public final CoreUtilityTraceFilter mCoreUtilityTraceFilter;
  /**
   * Lazy caches; null means unread or cleared, and the next getter call consults the core.
   */
  public UtilityTraceCondition mBarriers;
  public UtilityNearestNeighbor mNearestNeighbor;
  public UtilityNetworkAttribute mBitsetNetworkAttribute;
  public List<UtilityTraceFunctionBarrier> mFunctionBarriers;

  public static UtilityTraceFilter createFromInternal(CoreUtilityTraceFilter filter) {
    if (filter != null) {
      return new UtilityTraceFilter(filter);
    } else {
      return null;
    }
  }

  public UtilityTraceFilter(CoreUtilityTraceFilter filter) {
    mCoreUtilityTraceFilter = filter;
  }

  /**
   * Delegates to the wrapping constructor with a new core filter, so both constructors share one
   * assignment path.
   */
  public UtilityTraceFilter() {
    this(new CoreUtilityTraceFilter());
  }

  /**
   * Converts the core barrier condition with EnumConverter on the first call and caches the
   * wrapper.
   */
  public UtilityTraceCondition getBarriers() {
    if (mBarriers == null) {
      mBarriers = EnumConverter.toUtilityTraceCondition(mCoreUtilityTraceFilter.getBarriers());
    }
    return mBarriers;
  }

  public UtilityNetworkAttribute getBitsetNetworkAttribute() {
    if (mBitsetNetworkAttribute == null) {
      mBitsetNetworkAttribute = UtilityNetworkAttribute.createFromInternal(mCoreUtilityTraceFilter.getBitsetNetworkAttribute());
    }
    return mBitsetNetworkAttribute;
  }

  /**
   * Builds the CoreVectorList over the core function-barrier vector once and then returns the same
   * List.
   */
  public List<UtilityTraceFunctionBarrier> getFunctionBarriers() {
    if (mFunctionBarriers == null) {
      mFunctionBarriers = new CoreVectorList<>(mCoreUtilityTraceFilter.getFunctionBarriers(), "functionBarrier");
    }
    return mFunctionBarriers;
  }

  public CoreUtilityTraceFilter getInternal() {
    return mCoreUtilityTraceFilter;
  }

  public UtilityNearestNeighbor getNearestNeighbor() {
    if (mNearestNeighbor == null) {
      mNearestNeighbor = UtilityNearestNeighbor.createFromInternal(mCoreUtilityTraceFilter.getNearestNeighbor());
    }
    return mNearestNeighbor;
  }

  /**
   * No cache: each call converts the core scope enum again.
   */
  public UtilityTraversabilityScope getScope() {
    return EnumConverter.fromCoreTraversabilityScope(mCoreUtilityTraceFilter.getScope());
  }

  /**
   * Writes the core first and the cache second; null clears both.
   */
  public void setBarriers(UtilityTraceCondition barriers) {
    mCoreUtilityTraceFilter.setBarriers(barriers != null ? barriers.getInternal() : null);
    mBarriers = barriers;
  }

  public void setBitsetNetworkAttribute(UtilityNetworkAttribute bitsetNetworkAttribute) {
    mCoreUtilityTraceFilter.setBitsetNetworkAttribute(bitsetNetworkAttribute == null ? null : bitsetNetworkAttribute.getInternal());
    mBitsetNetworkAttribute = bitsetNetworkAttribute;
  }

  public void setNearestNeighbor(UtilityNearestNeighbor nearestNeighbor) {
    mCoreUtilityTraceFilter.setNearestNeighbor(nearestNeighbor != null ? nearestNeighbor.getInternal() : null);
    mNearestNeighbor = nearestNeighbor;
  }

  /**
   * Null is rejected by Preconditions.checkNotNull before conversion, so the core scope is never
   * given a null.
   */
  public void setScope(UtilityTraversabilityScope scope) {
    Preconditions.checkNotNull(scope, "scope");
    mCoreUtilityTraceFilter.setScope(EnumConverter.toCoreUtilityTraversabilityScope(scope));
  }
}
