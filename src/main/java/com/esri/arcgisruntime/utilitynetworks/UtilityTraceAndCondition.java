package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;

/**
 * Represents a logical AND operation between two {@link UtilityTraceConditionalExpression} instances.
 * These ``UtilityTraceConditionalExpression`` instances can be nested conditions or utility network attribute
 * comparisons ({@link UtilityNetworkAttributeComparison}).
 */
public final class UtilityTraceAndCondition extends UtilityTraceConditionalExpression {

  /**
   * The same core object held by the base classes, kept here with its concrete type.
   */
  public final CoreUtilityTraceAndCondition mCoreUtilityTraceAndCondition;

  /**
   * Caches for the operands. The public constructor sets them directly; otherwise they are filled
   * on first access.
   */
  public UtilityTraceConditionalExpression mLeftExpression;
  public UtilityTraceConditionalExpression mRightExpression;

  /**
   * Creates a new trace AND condition.
   *
   * @param leftExpression  left side of the logical AND operator
   * @param rightExpression right side of the logical AND operator
   */
  public UtilityTraceAndCondition(
      UtilityTraceConditionalExpression leftExpression, UtilityTraceConditionalExpression rightExpression) {
    this(toInternal(leftExpression, rightExpression));

    // Keeping the caller's own expressions means the getters return those same instances instead
    // of wrapping the core operands afresh.
    mLeftExpression = leftExpression;
    mRightExpression = rightExpression;
  }

  // Constructs a UtilityTraceAndCondition from internal core object.
  public UtilityTraceAndCondition(CoreUtilityTraceAndCondition coreUtilityTraceAndCondition) {
    super(coreUtilityTraceAndCondition);
    mCoreUtilityTraceAndCondition = coreUtilityTraceAndCondition;
  }

  /**
   * Both operands must be non-null. The core condition is built from their core objects, left
   * first, then right.
   */
  public static CoreUtilityTraceAndCondition toInternal(UtilityTraceConditionalExpression leftExpression, UtilityTraceConditionalExpression rightExpression) {
    Preconditions.checkNotNull(leftExpression, "leftExpression");
    Preconditions.checkNotNull(rightExpression, "rightExpression");
    return new CoreUtilityTraceAndCondition(leftExpression.getInternal(), rightExpression.getInternal());
  }

  public static UtilityTraceAndCondition createFromInternal(CoreUtilityTraceAndCondition coreUtilityTraceExpression) {
    // A null core object maps to null rather than to a wrapper.
    return coreUtilityTraceExpression != null ? new UtilityTraceAndCondition(coreUtilityTraceExpression) : null;
  }

  /**
   * Returns the expression at the left side of the logical AND operator.
   *
   * @return expression at the left side of the logical AND operator
   */
  public UtilityTraceConditionalExpression getLeftExpression() {
    // Only a condition built from a core object reaches this branch. The cast throws
    // ClassCastException if the converter yields something that is not a conditional expression.
    if (mLeftExpression == null) {
      mLeftExpression = (UtilityTraceConditionalExpression) EnumConverter
          .toUtilityTraceCondition(mCoreUtilityTraceAndCondition.getLeftExpression());
    }
    return mLeftExpression;
  }

  /**
   * Returns the expression at the right side of the logical AND operator.
   *
   * @return expression at the right side of the logical AND operator.
   */
  public UtilityTraceConditionalExpression getRightExpression() {
    if (mRightExpression == null) {
      mRightExpression = (UtilityTraceConditionalExpression) EnumConverter
          .toUtilityTraceCondition(mCoreUtilityTraceAndCondition.getRightExpression());
    }
    return mRightExpression;
  }
}
