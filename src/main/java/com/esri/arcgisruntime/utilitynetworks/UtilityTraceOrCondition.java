/*
 * Represents the logical OR of two conditional expressions as a subclass of
 * UtilityTraceConditionalExpression backed by a CoreUtilityTraceOrCondition. Java callers pass
 * both operands, which are validated and unwrapped into a new core condition. Core-side instances
 * have their operands wrapped lazily through EnumConverter.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;

public final class UtilityTraceOrCondition extends UtilityTraceConditionalExpression {

  public final CoreUtilityTraceOrCondition mCoreUtilityTraceOrCondition;
  public UtilityTraceConditionalExpression mLeftExpression;
  public UtilityTraceConditionalExpression mRightExpression;

  public static UtilityTraceOrCondition createFromInternal(CoreUtilityTraceOrCondition traceOrCondition) {
    if (traceOrCondition != null) {
      return new UtilityTraceOrCondition(traceOrCondition);
    } else {
      return null;
    }
  }

  /**
   * Java requires the this(...) call to come first, so the validation and construction happen in
   * the static toInternal helper. The operands are cached only after the core object exists.
   */
  public UtilityTraceOrCondition(UtilityTraceConditionalExpression leftExpression,
      UtilityTraceConditionalExpression rightExpression) {
    this(toInternal(leftExpression, rightExpression));
    mLeftExpression = leftExpression;
    mRightExpression = rightExpression;
  }

  /**
   * Rejects a null on either side, then builds the core condition from the two unwrapped operands.
   */
  public static CoreUtilityTraceOrCondition toInternal(UtilityTraceConditionalExpression leftExpression,
      UtilityTraceConditionalExpression rightExpression) {
    Preconditions.checkNotNull(leftExpression, "leftExpression");
    Preconditions.checkNotNull(rightExpression, "rightExpression");
    return new CoreUtilityTraceOrCondition(leftExpression.getInternal(), rightExpression.getInternal());
  }

  /**
   * Hands the same core object to the superclass and keeps a typed reference here for the operand
   * getters.
   */
  public UtilityTraceOrCondition(CoreUtilityTraceOrCondition internal) {
    super(internal);
    mCoreUtilityTraceOrCondition = internal;
  }

  public UtilityTraceConditionalExpression getLeftExpression() {
    if (mLeftExpression == null) {
      // The cast requires the converter to return a conditional expression for each operand;
      // otherwise a ClassCastException is thrown. The right side works the same way.
      mLeftExpression = (UtilityTraceConditionalExpression)EnumConverter.toUtilityTraceCondition(mCoreUtilityTraceOrCondition.getLeftExpression());
    }
    return mLeftExpression;
  }

  public UtilityTraceConditionalExpression getRightExpression() {
    if (mRightExpression == null) {
      mRightExpression = (UtilityTraceConditionalExpression)EnumConverter.toUtilityTraceCondition(mCoreUtilityTraceOrCondition.getRightExpression());
    }
    return mRightExpression;
  }
}
