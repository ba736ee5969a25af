package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityCategoryComparison extends
        CoreUtilityTraceExpression
{
  public CoreUtilityCategoryComparison()
  {
  }

  /**
   * Handle 0 yields null. Any handle set during construction is released through
   * CoreUtilityTraceCondition.nativeDestroy before being replaced.
   */
  public static CoreUtilityCategoryComparison fromHandle(long handle) {
    CoreUtilityCategoryComparison coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityCategoryComparison();
        if (coreObject.handle != 0)
            CoreUtilityTraceCondition.nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  public CoreUtilityCategoryComparisonOperator getComparisonOperator()
  {
      return CoreUtilityCategoryComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  public CoreUtilityCategoryComparison(CoreUtilityCategory category, CoreUtilityCategoryComparisonOperator categoryComparisonOperator)
  {
      // A null category becomes handle 0. The operator must not be null, because getValue is
      // called on it.
      handle = nativeCreateWithCategory(category != null ? category.getHandle() : 0, categoryComparisonOperator.getValue());
  }

  public CoreUtilityCategory getCategory()
  {
      return CoreUtilityCategory.fromHandle(nativeGetCategory(getHandle()));
  }

  public static native long nativeCreateWithCategory(long category, int categoryComparisonOperator);
  public static native long nativeGetCategory(long handle);
  public static native int nativeGetComparisonOperator(long handle);
}
