package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;

/**
 * Represents an attribute comparison expression. A comparison occurs between a utility network attribute
 * ({@link UtilityNetworkAttributeComparison#getNetworkAttribute}) and a constant value or other utility network
 * attribute ({@link UtilityNetworkAttributeComparison#getOtherNetworkAttribute}) using an attribute comparison
 * operator ({@link UtilityNetworkAttributeComparison#getComparisonOperator}).
 */

public final class UtilityNetworkAttributeComparison extends UtilityTraceConditionalExpression {

  /**
   * The same core object passed to the base class, kept here with its concrete type so that
   * getInternal and the getters need no cast.
   */
  public final CoreUtilityNetworkAttributeComparison mCoreUtilityNetworkAttributeComparison;

  /**
   * Caches for getValue, getOtherNetworkAttribute and getNetworkAttribute. Each stays null until
   * its getter first gets a non-null result from the core.
   */
  public Object mObject;
  public UtilityNetworkAttribute mOtherUtilityNetworkAttribute;
  public UtilityNetworkAttribute mUtilityNetworkAttribute;

  /**
   * Creates a new utility network attribute comparison where the other term to compare to is another utility
   * network attribute and then applies the attribute comparison operator to these terms in order.
   *
   * @param utilityNetworkAttribute the utility network attribute set in this comparison
   * @param comparisonOperator      the comparison operator used by this comparison
   * @param otherNetworkAttribute   other utility network attribute it's used by this comparison
   */
  public UtilityNetworkAttributeComparison(UtilityNetworkAttribute utilityNetworkAttribute,
      UtilityAttributeComparisonOperator comparisonOperator, UtilityNetworkAttribute otherNetworkAttribute) {
    // Validation sits in a static helper because this(...) must be the first statement. All
    // argument checks therefore run before any core object or base class state exists.
    this(toInternalWithAttribute(utilityNetworkAttribute, comparisonOperator, otherNetworkAttribute));
  }

  /**
   * Creates a new utility network attribute comparison where the other term to compare to is a constant value and
   * then applies the attribute comparison operator to these terms in order.
   *
   * @param utilityNetworkAttribute the utility network attribute set in this comparison
   * @param comparisonOperator      the comparison operator used by this comparison
   * @param value                   an Object as a value used in this comparison
   */
  public UtilityNetworkAttributeComparison(UtilityNetworkAttribute utilityNetworkAttribute,
      UtilityAttributeComparisonOperator comparisonOperator, Object value) {
    this(toInternalWithValue(utilityNetworkAttribute, comparisonOperator, value));
  }

  // Constructs a UtilityNetworkAttributeComparison from internal core object.
  public UtilityNetworkAttributeComparison(CoreUtilityNetworkAttributeComparison coreUtilityNetworkAttributeComparison) {
    // The base class keeps this same reference, typed as CoreUtilityTraceExpression.
    super(coreUtilityNetworkAttributeComparison);
    mCoreUtilityNetworkAttributeComparison = coreUtilityNetworkAttributeComparison;
  }

  /**
   * Builds the core comparison against a constant. Every argument must be non-null, and the value
   * must also pass checkValid before ElementConverter turns it into a core element.
   */
  public static CoreUtilityNetworkAttributeComparison toInternalWithValue(UtilityNetworkAttribute utilityNetworkAttribute,
      UtilityAttributeComparisonOperator comparisonOperator, Object object) {
    Preconditions.checkNotNull(utilityNetworkAttribute, "networkAttribute");
    Preconditions.checkNotNull(comparisonOperator, "comparisonOperator");
    Preconditions.checkNotNull(object, "value");
    // This runs after the null check, so checkValid only ever sees a non-null value.
    Preconditions.checkValid(object, "value");
    return new CoreUtilityNetworkAttributeComparison(utilityNetworkAttribute.getInternal(),
        EnumConverter.toCoreAttributeComparisonOperator(comparisonOperator), ElementConverter.toElement(object));
  }

  /**
   * Builds the core comparison between two attributes. The operands keep their order, with the
   * first attribute on the left of the operator.
   */
  public static CoreUtilityNetworkAttributeComparison toInternalWithAttribute(
      UtilityNetworkAttribute utilityNetworkAttribute1, UtilityAttributeComparisonOperator comparisonOperator,
      UtilityNetworkAttribute utilityNetworkAttribute2) {
    Preconditions.checkNotNull(utilityNetworkAttribute1, "networkAttribute");
    Preconditions.checkNotNull(comparisonOperator, "comparisonOperator");
    Preconditions.checkNotNull(utilityNetworkAttribute2, "otherNetworkAttribute");
    return new CoreUtilityNetworkAttributeComparison(utilityNetworkAttribute1.getInternal(),
        EnumConverter.toCoreAttributeComparisonOperator(comparisonOperator), utilityNetworkAttribute2.getInternal());
  }

  public static UtilityNetworkAttributeComparison createFromInternal(
      CoreUtilityNetworkAttributeComparison coreUtilityTraceExpression) {
    // A null core object maps to null rather than to a wrapper.
    return coreUtilityTraceExpression != null ? new UtilityNetworkAttributeComparison(coreUtilityTraceExpression) : null;
  }

  /**
   * Gets the CoreUtilityNetworkAttributeComparison associated to this UtilityNetworkAttributeComparison.
   *
   * @exclude
   */
  @Override
  public CoreUtilityNetworkAttributeComparison getInternal() {
    return mCoreUtilityNetworkAttributeComparison;
  }

  public UtilityAttributeComparisonOperator getComparisonOperator() {
    // The operator is not cached; it is read from the core and converted on every call.
    return EnumConverter.fromCoreAttributeComparisonOperator(mCoreUtilityNetworkAttributeComparison.getComparisonOperator());
  }

  /**
   * Returns the utility network attribute used by this comparison
   */
  public UtilityNetworkAttribute getNetworkAttribute() {
    if (mUtilityNetworkAttribute == null) {
      mUtilityNetworkAttribute = UtilityNetworkAttribute
          .createFromInternal(mCoreUtilityNetworkAttributeComparison.getNetworkAttribute());
    }
    return mUtilityNetworkAttribute;
  }

  /**
   * Gets the other utility network attribute used by this comparison.
   *
   * @return the other utility network attribute, or null if there is none
   */
  public UtilityNetworkAttribute getOtherNetworkAttribute() {
    // If the core yields no other attribute, the field stays null and each later call asks the
    // core again.
    if (mOtherUtilityNetworkAttribute == null) {
      mOtherUtilityNetworkAttribute = UtilityNetworkAttribute.createFromInternal(
          mCoreUtilityNetworkAttributeComparison.getOtherNetworkAttribute());
    }

    return mOtherUtilityNetworkAttribute;
  }

  /*
   * Returns the generic object as a value used by this comparison.
   *
   * @return value an object containing supported data types, or null if there is none
   */
  public Object getValue() {
    if (mObject == null) {
      // The native element is only needed for conversion and is disposed right after. The
      // converted Object is what this call and later calls return.
      CoreElement coreElement = mCoreUtilityNetworkAttributeComparison.getValue();
      if (coreElement != null) {
        mObject = ElementConverter.fromElement(coreElement);
        coreElement.dispose();
      }
    }
    return mObject;
  }
}
