package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceExpression;

/**
 * Represents a trace condition in the form of an expression, such as an attribute comparison or a
 * logical AND of two expressions.
 */
public abstract class UtilityTraceConditionalExpression extends UtilityTraceCondition {

  /**
   * The same reference as the base field, typed as CoreUtilityTraceExpression so that getInternal
   * can return it without a cast.
   */
  public final CoreUtilityTraceExpression mCoreUtilityTraceConditionalExpression;

  /**
   * Super-class constructor of the class derived from {@link UtilityTraceConditionalExpression}.
   *
   * @param coreUtilityTraceConditionalExpression CoreUtilityTraceExpression
   */
  public UtilityTraceConditionalExpression(CoreUtilityTraceExpression coreUtilityTraceConditionalExpression) {
    // The core expression is also stored in the base class, so getInternal on either type yields
    // the same object.
    super(coreUtilityTraceConditionalExpression);
    mCoreUtilityTraceConditionalExpression = coreUtilityTraceConditionalExpression;
  }

  /**
   * Gets the CoreUtilityTraceExpression associated to this UtilityTraceConditionalExpression.
   *
   * @return the CoreUtilityTraceExpression associated to this UtilityTraceConditionalExpression.
   */
  @Override
  public CoreUtilityTraceExpression getInternal() {
    return mCoreUtilityTraceConditionalExpression;
  }
}
