package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;

/**
 * A trace condition that compares elements against a {@link UtilityCategory}.
 */
public final class UtilityCategoryComparison extends UtilityTraceConditionalExpression {

  public final CoreUtilityCategoryComparison mCoreUtilityCategoryComparison;

  public UtilityCategory mUtilityCategory;
    public UtilityCategoryComparisonOperator mUtilityCategoryComparisonOperator;
    /**
   * Constructor for a {@link UtilityCategoryComparison}.
   *
   * @param category A {@link UtilityCategory}.
   * @param categoryOperator The operator used to compare a category.
   */
  public UtilityCategoryComparison(UtilityCategory category,
      UtilityCategoryComparisonOperator categoryOperator) {

    // createInternal rejects a null category or operator before any core object exists. The given
    // instances are then cached, so the getters return them rather than rewrapping the core's
    // values.
    this(createInternal(category,categoryOperator));
      mUtilityCategory = category;
      mUtilityCategoryComparisonOperator = categoryOperator;
    }

  /** {@internal} */
  public static UtilityCategoryComparison createFromInternal(
      CoreUtilityCategoryComparison coreUtilityCategoryComparison) {

    // A null core object gives null rather than a wrapper around null.
    return coreUtilityCategoryComparison != null ?
        new UtilityCategoryComparison(coreUtilityCategoryComparison) :
        null;
  }

  /**
   * Gets the {@link UtilityCategory} that will be used in the comparison expression.
   *
   * @return Returns the {@link UtilityCategory} category.
   */
  public UtilityCategory getCategory() {

    // Only instances made from a core object reach this branch on first call. A null result is not
    // cached and is asked for again.
    if (mUtilityCategory == null)
      mUtilityCategory = UtilityCategory.createFromInternal(mCoreUtilityCategoryComparison.getCategory());

    return mUtilityCategory;
  }

  /**
   * Returns the {@link UtilityCategoryComparisonOperator} comparisonOperator.
   * {@link UtilityCategoryComparisonOperator#EXISTS} matches elements that the
   * {@link UtilityCategory} category applies to and
   * {@link UtilityCategoryComparisonOperator#DOES_NOT_EXIST} matches elements that the
   * {@link UtilityCategory} category does not apply to.
   *
   * @return Returns the {@link UtilityCategoryComparisonOperator} comparisonOperator.
   */
  public UtilityCategoryComparisonOperator getComparisonOperator() {

    if (mUtilityCategoryComparisonOperator == null)
      mUtilityCategoryComparisonOperator = EnumConverter.fromCoreCategoryComparisonOperator(mCoreUtilityCategoryComparison.getComparisonOperator());

    return mUtilityCategoryComparisonOperator;
  }

  /** {@internal} */
  @Override
  public CoreUtilityCategoryComparison getInternal() {

    return mCoreUtilityCategoryComparison;
  }

  public UtilityCategoryComparison(CoreUtilityCategoryComparison coreUtilityCategoryComparison) {

    // The superclass gets the same core object. This class keeps a typed reference so getInternal
    // can return the narrower core type.
    super(coreUtilityCategoryComparison);

    mCoreUtilityCategoryComparison = coreUtilityCategoryComparison;
  }

  /**
   * Throws on a null category or operator. The operator is converted to its core form before the
   * core comparison is created.
   */
  public static CoreUtilityCategoryComparison createInternal(UtilityCategory category,
      UtilityCategoryComparisonOperator categoryOperator) {

    Preconditions.checkNotNull(category,"category");
    Preconditions.checkNotNull(categoryOperator,"categoryOperator");

    return new CoreUtilityCategoryComparison(category.getInternal(),
        EnumConverter.toCoreCategoryComparisonOperator(categoryOperator));
  }
}
