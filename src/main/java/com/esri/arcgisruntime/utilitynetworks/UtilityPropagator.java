package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagator;

/**
 * Represents a single propagator.
 */
public final class UtilityPropagator {

  /**
   * The core object backing this propagator. A propagator is not a trace condition, so no base
   * class holds this reference.
   */
  public final CoreUtilityPropagator mCoreUtilityPropagator;

  /**
   * Caches for the getters. A field stays null while the core returns nothing, and the next call
   * asks the core again.
   */
  public UtilityAttributeComparisonOperator mUtilityAttributeComparisonOperator;
  public UtilityNetworkAttribute mSubstituteUtilityNetworkAttribute;
  public UtilityNetworkAttribute mUtilityNetworkAttribute;
  public Object mValue;

  /**
   * Creates a new utility propagator with the given constraints.
   *
   * @param networkAttribute     the network attribute set to the propagator
   * @param functionType         the propagator function type used in evaluation
   * @param comparisonOperator   the comparison operator
   * @param value                the value to compare to
   */
  public UtilityPropagator(UtilityNetworkAttribute networkAttribute, UtilityPropagatorFunctionType functionType,
      UtilityAttributeComparisonOperator comparisonOperator, Object value) {
    // Validation sits in a static helper because this(...) must be the first statement.
    this(toInternal(networkAttribute, functionType, comparisonOperator, value));
  }

  /**
   * Creates a new utility propagator with the given constraints and a substitute network attribute.
   *
   * @param networkAttribute    the network attribute set to the propagator
   * @param functionType        the propagator function type used in evaluation
   * @param comparisonOperator  the comparison operator used to evaluate the network attribute and value
   * @param value               the value to compare the network attribute to
   * @param substituteUtilityNetworkAttribute the substitute network attribute
   */
  public UtilityPropagator(UtilityNetworkAttribute networkAttribute, UtilityPropagatorFunctionType functionType,
      UtilityAttributeComparisonOperator comparisonOperator, Object value,
      UtilityNetworkAttribute substituteUtilityNetworkAttribute) {
    this(toInternalWithSubstitution(networkAttribute, functionType, comparisonOperator, value,
        substituteUtilityNetworkAttribute));
  }

  // Constructs a UtilityPropagator from internal core object.
  public UtilityPropagator(CoreUtilityPropagator coreUtilityTraceExpression) {
    // The core object is stored without checks; createFromInternal is the path that screens out
    // null.
    mCoreUtilityPropagator = coreUtilityTraceExpression;
  }

  /**
   * Checks run in argument order, so the earliest failing check decides the error. The value must
   * be non-null and pass checkValid before it is converted to a core element.
   */
  public static CoreUtilityPropagator toInternal(UtilityNetworkAttribute networkAttribute,
      UtilityPropagatorFunctionType functionType, UtilityAttributeComparisonOperator comparisonOperator, Object value) {
    Preconditions.checkNotNull(networkAttribute, "networkAttribute");
    Preconditions.checkNotNull(functionType, "propagatorFunctionType");
    Preconditions.checkNotNull(comparisonOperator, "comparisonOperator");
    Preconditions.checkNotNull(value, "value");
    Preconditions.checkValid(value, "value");

    return new CoreUtilityPropagator(networkAttribute.getInternal(),
        EnumConverter.toCorePropagatorFunctionType(functionType),
        EnumConverter.toCoreAttributeComparisonOperator(comparisonOperator), ElementConverter.toElement(value));
  }

  /**
   * Runs the same checks as toInternal, then requires a non-null substitute attribute, checked
   * last and reported as substitutionAttribute.
   */
  public static CoreUtilityPropagator toInternalWithSubstitution(UtilityNetworkAttribute networkAttribute,
      UtilityPropagatorFunctionType functionType, UtilityAttributeComparisonOperator comparisonOperator, Object value,
      UtilityNetworkAttribute substituteUtilityNetworkAttribute) {
    Preconditions.checkNotNull(networkAttribute, "networkAttribute");
    Preconditions.checkNotNull(functionType, "propagatorFunctionType");
    Preconditions.checkNotNull(comparisonOperator, "comparisonOperator");
    Preconditions.checkNotNull(value, "value");
    Preconditions.checkValid(value, "value");
    Preconditions.checkNotNull(substituteUtilityNetworkAttribute, "substitutionAttribute");

    return new CoreUtilityPropagator(networkAttribute.getInternal(),
        EnumConverter.toCorePropagatorFunctionType(functionType),
        EnumConverter.toCoreAttributeComparisonOperator(comparisonOperator), ElementConverter.toElement(value),
        substituteUtilityNetworkAttribute.getInternal());
  }

  public static UtilityPropagator createFromInternal(CoreUtilityPropagator coreUtilityPropagator) {
    // A null core object yields null, not a wrapper.
    return coreUtilityPropagator != null ? new UtilityPropagator(coreUtilityPropagator) : null;
  }

  /**
   * Returns the comparison operator of the propagator.
   *
   * @return comparison operator of the propagator
   */
  public UtilityAttributeComparisonOperator getComparisonOperator() {
    // Cached after the first conversion, whereas getPropagatorFunctionType converts on every call.
    if (mUtilityAttributeComparisonOperator == null) {
      mUtilityAttributeComparisonOperator = EnumConverter
          .fromCoreAttributeComparisonOperator(mCoreUtilityPropagator.getComparisonOperator());
    }
    return mUtilityAttributeComparisonOperator;
  }

  /**
   * Gets the CoreUtilityPropagator associated to this UtilityPropagator.
   *
   * @exclude
   */
  public CoreUtilityPropagator getInternal() {
    return mCoreUtilityPropagator;
  }

  /**
   * Returns the network attribute used by the propagator for the evaluation.
   *
   * @return the network attribute used by the propagator
   */
  public UtilityNetworkAttribute getNetworkAttribute() {
    if (mUtilityNetworkAttribute == null) {
      mUtilityNetworkAttribute = UtilityNetworkAttribute
          .createFromInternal(mCoreUtilityPropagator.getNetworkAttribute());
    }
    return mUtilityNetworkAttribute;
  }

  /**
   * Provides a way to understand what type of propagator this is.
   *
   * @return propagator function type
   */
  public UtilityPropagatorFunctionType getPropagatorFunctionType() {
    return EnumConverter.fromCorePropagatorFunctionType(mCoreUtilityPropagator.getPropagatorFunctionType());
  }

  /**
   * Returns a substitute network attribute used by this propagator.
   *
   * @return substitute utility network attribute
   */
  public UtilityNetworkAttribute getSubstitutionNetworkAttribute() {
    // If the core yields no substitute, the field stays null and the core is asked again on each
    // call.
    if (mSubstituteUtilityNetworkAttribute == null) {
      mSubstituteUtilityNetworkAttribute = UtilityNetworkAttribute
          .createFromInternal(mCoreUtilityPropagator.getSubstitutionNetworkAttribute());
    }
    return mSubstituteUtilityNetworkAttribute;
  }

  /**
   * Returns the generic object as a value used by this propagator.
   *
   * @return value an object containing supported data types
   */
  public Object getValue() {
    if (mValue == null) {
      // The core element is disposed as soon as it has been converted; only the converted Object
      // is kept.
      CoreElement coreElement = mCoreUtilityPropagator.getValue();
      if (coreElement != null) {
        mValue = ElementConverter.fromElement(coreElement);
        coreElement.dispose();
      }
    }
    return mValue;
  }
}
