package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationRole;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationType;
import com.esri.arcgisruntime.internal.jni.ComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeDataType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceUsageType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagatorFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilitySubnetworkControllerType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalDirectionality;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierTopologyType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagatorFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilitySubnetworkControllerType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalDirectionality;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierTopologyType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

// Converts enum values between the public utility network types and their core counterparts.
public final class EnumConverter {

  /**
   * Converts from core only; this class has no reverse method for association roles. NONE maps to
   * the public NONE constant, not to null.
   */
  public static UtilityAssociationRole fromCoreAssociationRole(CoreUtilityAssociationRole coreUtilityAssociationRole) {

    // The null check runs before the switch because switching on a null enum throws
    // NullPointerException from inside the switch, and that exception would not name the argument.
    Preconditions.checkNotNull(coreUtilityAssociationRole, "coreUtilityAssociationRole");
    // Starts as null but is never returned as null, because every case assigns it and the default
    // branch throws.
    UtilityAssociationRole utilityAssociationRole = null;
    // Case labels are the enum's constant names, so renaming or removing a constant breaks
    // compilation here. Adding a constant still compiles and only fails at run time in the default
    // branch.
    switch (coreUtilityAssociationRole) {
      case NONE:
        utilityAssociationRole = UtilityAssociationRole.NONE;
        break;
      case CONTAINER:
        utilityAssociationRole = UtilityAssociationRole.CONTAINER;
        break;
      case STRUCTURE:
        utilityAssociationRole = UtilityAssociationRole.STRUCTURE;
        break;
      // Any constant without a case lands here at run time, including one added to the enum later.
      // The compiler does not flag the missing case, so a new constant must be added to this
      // switch by hand.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreUtilityAssociationRole " + coreUtilityAssociationRole + " to UtilityAssociationRole not supported.");
    }
    // Reached only from a matched case, so the value returned is never null.
    return utilityAssociationRole;
  }

  /**
   * Converts a core association type to the public one. The three names are identical on both
   * sides.
   */
  public static UtilityAssociationType fromCoreAssociationType(CoreUtilityAssociationType coreUtilityAssociationType) {

    Preconditions.checkNotNull(coreUtilityAssociationType, "coreUtilityAssociationType");
    UtilityAssociationType utilityAssociationType = null;
    switch (coreUtilityAssociationType) {
      case CONNECTIVITY:
        utilityAssociationType = UtilityAssociationType.CONNECTIVITY;
        break;
      case CONTAINMENT:
        utilityAssociationType = UtilityAssociationType.CONTAINMENT;
        break;
      case ATTACHMENT:
        utilityAssociationType = UtilityAssociationType.ATTACHMENT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreUtilityAssociationType " + coreUtilityAssociationType + " to UtilityAssociationType not supported.");
    }
    return utilityAssociationType;
  }

  /**
   * Inverse of fromCoreAssociationType. Keep both switches in step so each constant round-trips to
   * itself.
   */
  public static CoreUtilityAssociationType toCoreAssociationType(UtilityAssociationType utilityAssociationType) {

    Preconditions.checkNotNull(utilityAssociationType, "utilityAssociationType");
    CoreUtilityAssociationType coreUtilityAssociationType = null;
    switch (utilityAssociationType) {
      case CONNECTIVITY:
        coreUtilityAssociationType = CoreUtilityAssociationType.CONNECTIVITY;
        break;
      case CONTAINMENT:
        coreUtilityAssociationType = CoreUtilityAssociationType.CONTAINMENT;
        break;
      case ATTACHMENT:
        coreUtilityAssociationType = CoreUtilityAssociationType.ATTACHMENT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from UtilityAssociationType " + utilityAssociationType + " to CoreUtilityAssociationType not supported.");
    }
    return coreUtilityAssociationType;
  }

  /**
   * Maps the shared core ComparisonOperator, not a utility-specific core enum, to the public
   * attribute operator. Only the ten listed constants have a public counterpart, and any other
   * constant reaches the default branch and throws. Core names run words together (NOTEQUAL) while
   * public names use underscores (NOT_EQUAL), so the names cannot be matched by string and each
   * pair is spelled out.
   */
  public static UtilityAttributeComparisonOperator fromCoreAttributeComparisonOperator(ComparisonOperator coreUtilityAttributeComparisonOperator) {

    Preconditions.checkNotNull(coreUtilityAttributeComparisonOperator, "coreUtilityAttributeComparisonOperator");
    UtilityAttributeComparisonOperator utilityAttributeComparisonOperator = null;
    switch (coreUtilityAttributeComparisonOperator) {
      case EQUAL:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.EQUAL;
        break;
      case NOTEQUAL:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.NOT_EQUAL;
        break;
      case GREATERTHAN:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.GREATER_THAN;
        break;
      case GREATERTHANEQUAL:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.GREATER_THAN_EQUAL;
        break;
      case LESSTHAN:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.LESS_THAN;
        break;
      case LESSTHANEQUAL:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.LESS_THAN_EQUAL;
        break;
      case INCLUDESTHEVALUES:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.INCLUDES_THE_VALUES;
        break;
      case DOESNOTINCLUDETHEVALUES:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_THE_VALUES;
        break;
      case INCLUDESANY:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.INCLUDES_ANY;
        break;
      case DOESNOTINCLUDEANY:
        utilityAttributeComparisonOperator = UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_ANY;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityAttributeComparisonOperator " + coreUtilityAttributeComparisonOperator +
            " to UtilityAttributeComparisonOperator not supported.");
    }
    return utilityAttributeComparisonOperator;
  }

  /**
   * Inverse of fromCoreAttributeComparisonOperator. Each of the ten cases must map to the same
   * core constant that the from method maps back, so a round trip returns the starting value:
   * NOT_EQUAL goes to NOTEQUAL and back to NOT_EQUAL. Change both methods together.
   */
  public static ComparisonOperator toCoreAttributeComparisonOperator(UtilityAttributeComparisonOperator utilityAttributeComparisonOperator) {

    Preconditions.checkNotNull(utilityAttributeComparisonOperator, "utilityAttributeComparisonOperator");
    ComparisonOperator coreUtilityAttributeComparisonOperator = null;
    switch (utilityAttributeComparisonOperator) {
      case EQUAL:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.EQUAL;
        break;
      case NOT_EQUAL:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.NOTEQUAL;
        break;
      case GREATER_THAN:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.GREATERTHAN;
        break;
      case GREATER_THAN_EQUAL:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.GREATERTHANEQUAL;
        break;
      case LESS_THAN:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.LESSTHAN;
        break;
      case LESS_THAN_EQUAL:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.LESSTHANEQUAL;
        break;
      case INCLUDES_THE_VALUES:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.INCLUDESTHEVALUES;
        break;
      case DOES_NOT_INCLUDE_THE_VALUES:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.DOESNOTINCLUDETHEVALUES;
        break;
      case INCLUDES_ANY:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.INCLUDESANY;
        break;
      case DOES_NOT_INCLUDE_ANY:
        coreUtilityAttributeComparisonOperator = ComparisonOperator.DOESNOTINCLUDEANY;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityAttributeComparisonOperator " + utilityAttributeComparisonOperator +
            " to CoreUtilityAttributeComparisonOperator not supported.");
    }
    return coreUtilityAttributeComparisonOperator;
  }

  /**
   * Maps the two category operators. DOESNOTEXIST becomes DOES_NOT_EXIST, which is the only name
   * that differs.
   */
  public static UtilityCategoryComparisonOperator fromCoreCategoryComparisonOperator(CoreUtilityCategoryComparisonOperator coreUtilityCategoryComparisonOperator) {

    Preconditions.checkNotNull(coreUtilityCategoryComparisonOperator, "coreUtilityCategoryComparisonOperator");
    UtilityCategoryComparisonOperator utilityCategoryComparisonOperator = null;
    switch (coreUtilityCategoryComparisonOperator) {
      case EXISTS:
        utilityCategoryComparisonOperator = UtilityCategoryComparisonOperator.EXISTS;
        break;
      case DOESNOTEXIST:
        utilityCategoryComparisonOperator = UtilityCategoryComparisonOperator.DOES_NOT_EXIST;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityCategoryComparisonOperator " + coreUtilityCategoryComparisonOperator +
            " to UtilityCategoryComparisonOperator not supported.");
    }
    return utilityCategoryComparisonOperator;
  }

  /**
   * Inverse of fromCoreCategoryComparisonOperator. DOES_NOT_EXIST goes back to DOESNOTEXIST.
   */
  public static CoreUtilityCategoryComparisonOperator toCoreCategoryComparisonOperator(UtilityCategoryComparisonOperator utilityCategoryComparisonOperator) {

    Preconditions.checkNotNull(utilityCategoryComparisonOperator, "utilityCategoryComparisonOperator");
    CoreUtilityCategoryComparisonOperator coreUtilityCategoryComparisonOperator = null;
    switch (utilityCategoryComparisonOperator) {
      case EXISTS:
        coreUtilityCategoryComparisonOperator = CoreUtilityCategoryComparisonOperator.EXISTS;
        break;
      case DOES_NOT_EXIST:
        coreUtilityCategoryComparisonOperator = CoreUtilityCategoryComparisonOperator.DOESNOTEXIST;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityCategoryComparisonOperator " + utilityCategoryComparisonOperator +
            " to CoreUtilityCategoryComparisonOperator not supported.");
    }
    return coreUtilityCategoryComparisonOperator;
  }

  /**
   * One-way conversion of attribute data types. Only INTEGER, FLOAT, DOUBLE and BOOLEAN are
   * mapped, and any other core constant throws.
   */
  public static UtilityNetworkAttribute.DataType fromCoreNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType coreUtilityNetworkAttributeDataType) {

    Preconditions.checkNotNull(coreUtilityNetworkAttributeDataType, "coreUtilityNetworkAttributeDataType");
    UtilityNetworkAttribute.DataType dataType = null;
    switch (coreUtilityNetworkAttributeDataType) {
      case INTEGER:
        dataType = UtilityNetworkAttribute.DataType.INTEGER;
        break;
      case FLOAT:
        dataType = UtilityNetworkAttribute.DataType.FLOAT;
        break;
      case DOUBLE:
        dataType = UtilityNetworkAttribute.DataType.DOUBLE;
        break;
      case BOOLEAN:
        dataType = UtilityNetworkAttribute.DataType.BOOLEAN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityNetworkAttributeDataType " + coreUtilityNetworkAttributeDataType +
            " to UtilityNetworkAttribute.DataType not supported.");
    }
    return dataType;
  }

  /**
   * One-way conversion to the type nested in UtilityNetworkSource. Only JUNCTION and EDGE are
   * mapped.
   */
  public static UtilityNetworkSource.Type fromCoreNetworkSourceType(CoreUtilityNetworkSourceType coreUtilityNetworkSourceType) {

    Preconditions.checkNotNull(coreUtilityNetworkSourceType, "coreUtilityNetworkSourceType");
    UtilityNetworkSource.Type networkSourceType = null;
    switch (coreUtilityNetworkSourceType) {
      case JUNCTION:
        networkSourceType = UtilityNetworkSource.Type.JUNCTION;
        break;
      case EDGE:
        networkSourceType = UtilityNetworkSource.Type.EDGE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityNetworkSourceType " + coreUtilityNetworkSourceType +
            " to UtilityNetworkSource.Type not supported.");
    }
    return networkSourceType;
  }

  /**
   * One-way conversion of the twelve listed usage types, whose names match one to one. A new core
   * usage type needs both a public constant and a case here.
   */
  public static UtilityNetworkSource.UsageType fromCoreNetworkSourceUsageType(CoreUtilityNetworkSourceUsageType coreUtilityNetworkSourceUsageType) {

    Preconditions.checkNotNull(coreUtilityNetworkSourceUsageType, "coreUtilityNetworkSourceUsageType");
    UtilityNetworkSource.UsageType usageType = null;
    switch (coreUtilityNetworkSourceUsageType) {
      case DEVICE:
        usageType = UtilityNetworkSource.UsageType.DEVICE;
        break;
      case JUNCTION:
        usageType = UtilityNetworkSource.UsageType.JUNCTION;
        break;
      case LINE:
        usageType = UtilityNetworkSource.UsageType.LINE;
        break;
      case ASSEMBLY:
        usageType = UtilityNetworkSource.UsageType.ASSEMBLY;
        break;
      case SUBNET_LINE:
        usageType = UtilityNetworkSource.UsageType.SUBNET_LINE;
        break;
      case STRUCTURE_JUNCTION:
        usageType = UtilityNetworkSource.UsageType.STRUCTURE_JUNCTION;
        break;
      case STRUCTURE_LINE:
        usageType = UtilityNetworkSource.UsageType.STRUCTURE_LINE;
        break;
      case STRUCTURE_BOUNDARY:
        usageType = UtilityNetworkSource.UsageType.STRUCTURE_BOUNDARY;
        break;
      case JUNCTION_OBJECT:
        usageType = UtilityNetworkSource.UsageType.JUNCTION_OBJECT;
        break;
      case EDGE_OBJECT:
        usageType = UtilityNetworkSource.UsageType.EDGE_OBJECT;
        break;
      case STRUCTURE_JUNCTION_OBJECT:
        usageType = UtilityNetworkSource.UsageType.STRUCTURE_JUNCTION_OBJECT;
        break;
      case STRUCTURE_EDGE_OBJECT:
        usageType = UtilityNetworkSource.UsageType.STRUCTURE_EDGE_OBJECT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityNetworkSourceUsageType " + coreUtilityNetworkSourceUsageType +
            " to UtilityNetworkSource.UsageType not supported.");
    }
    return usageType;
  }

  /**
   * Maps BITWISEAND to BITWISE_AND; MAX and MIN keep their names.
   */
  public static UtilityPropagatorFunctionType fromCorePropagatorFunctionType(CoreUtilityPropagatorFunctionType coreUtilityPropagatorFunctionType) {

    Preconditions.checkNotNull(coreUtilityPropagatorFunctionType, "coreUtilityPropagatorFunctionType");
    UtilityPropagatorFunctionType utilityPropagatorFunctionType = null;
    switch (coreUtilityPropagatorFunctionType) {
      case BITWISEAND:
        utilityPropagatorFunctionType = UtilityPropagatorFunctionType.BITWISE_AND;
        break;
      case MAX:
        utilityPropagatorFunctionType = UtilityPropagatorFunctionType.MAX;
        break;
      case MIN:
        utilityPropagatorFunctionType = UtilityPropagatorFunctionType.MIN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityPropagatorFunctionType " + coreUtilityPropagatorFunctionType +
            " to UtilityPropagatorFunctionType not supported.");
    }
    return utilityPropagatorFunctionType;
  }

  /**
   * Inverse of fromCorePropagatorFunctionType. BITWISE_AND must go back to BITWISEAND so a value
   * sent to core and read back is unchanged.
   */
  public static CoreUtilityPropagatorFunctionType toCorePropagatorFunctionType(UtilityPropagatorFunctionType utilityPropagatorFunctionType) {

    Preconditions.checkNotNull(utilityPropagatorFunctionType, "utilityPropagatorFunctionType");
    CoreUtilityPropagatorFunctionType coreUtilityPropagatorFunctionType = null;
    switch (utilityPropagatorFunctionType) {
      case BITWISE_AND:
        coreUtilityPropagatorFunctionType = CoreUtilityPropagatorFunctionType.BITWISEAND;
        break;
      case MAX:
        coreUtilityPropagatorFunctionType = CoreUtilityPropagatorFunctionType.MAX;
        break;
      case MIN:
        coreUtilityPropagatorFunctionType = CoreUtilityPropagatorFunctionType.MIN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityPropagatorFunctionType " + utilityPropagatorFunctionType +
            " to CoreUtilityPropagatorFunctionType not supported.");
    }
    return coreUtilityPropagatorFunctionType;
  }

  /**
   * One-way conversion. NONE is a value in its own right and maps to NONE rather than to null.
   */
  public static UtilitySubnetworkControllerType fromCoreSubnetworkControllerType(CoreUtilitySubnetworkControllerType coreUtilitySubnetworkControllerType) {

    Preconditions.checkNotNull(coreUtilitySubnetworkControllerType, "coreUtilitySubnetworkControllerType");
    UtilitySubnetworkControllerType utilitySubnetworkControllerType = null;
    switch (coreUtilitySubnetworkControllerType) {
      case NONE:
        utilitySubnetworkControllerType = UtilitySubnetworkControllerType.NONE;
        break;
      case SOURCE:
        utilitySubnetworkControllerType = UtilitySubnetworkControllerType.SOURCE;
        break;
      case SINK:
        utilitySubnetworkControllerType = UtilitySubnetworkControllerType.SINK;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilitySubnetworkControllerType " + coreUtilitySubnetworkControllerType +
            " to UtilitySubnetworkControllerType not supported.");
    }
    return utilitySubnetworkControllerType;
  }

  /**
   * One-way conversion of the two directionality values, whose names are identical on both sides.
   */
  public static UtilityTerminalDirectionality fromCoreTerminalDirectionality(CoreUtilityTerminalDirectionality coreUtilityTerminalDirectionality) {

    Preconditions.checkNotNull(coreUtilityTerminalDirectionality, "coreUtilityTerminalDirectionality");
    UtilityTerminalDirectionality utilityTerminalDirectionality = null;
    switch (coreUtilityTerminalDirectionality) {
      case UNIDIRECTIONAL:
        utilityTerminalDirectionality = UtilityTerminalDirectionality.UNIDIRECTIONAL;
        break;
      case BIDIRECTIONAL:
        utilityTerminalDirectionality = UtilityTerminalDirectionality.BIDIRECTIONAL;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTerminalDirectionality " + coreUtilityTerminalDirectionality +
            " to UtilityTerminalDirectionality not supported.");
    }
    return utilityTerminalDirectionality;
  }

  /**
   * One-way conversion of the two tier topology types.
   */
  public static UtilityTierTopologyType fromCoreTierTopologyType(CoreUtilityTierTopologyType coreUtilityTierTopologyType) {

    Preconditions.checkNotNull(coreUtilityTierTopologyType, "coreUtilityTierTopologyType");
    UtilityTierTopologyType topologyType = null;
    switch (coreUtilityTierTopologyType) {
      case RADIAL:
        topologyType = UtilityTierTopologyType.RADIAL;
        break;
      case MESH:
        topologyType = UtilityTierTopologyType.MESH;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTierTopologyType " + coreUtilityTierTopologyType +
            " to UtilityTierTopologyType not supported.");
    }
    return topologyType;
  }

  /**
   * One-way conversion of the two tier types.
   */
  public static UtilityTierType fromCoreTierType(CoreUtilityTierType coreUtilityTierType) {

    Preconditions.checkNotNull(coreUtilityTierType, "coreUtilityTierType");
    UtilityTierType tierType = null;
    switch (coreUtilityTierType) {
      case HIERARCHICAL:
        tierType = UtilityTierType.HIERARCHICAL;
        break;
      case PARTITIONED:
        tierType = UtilityTierType.PARTITIONED;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTierType " + coreUtilityTierType +
            " to UtilityTierType not supported.");
    }
    return tierType;
  }

  /**
   * Maps the six trace function types, whose names are identical on both sides.
   */
  public static UtilityTraceFunctionType fromCoreTraceFunctionType(CoreUtilityTraceFunctionType coreUtilityTraceFunctionType) {

    Preconditions.checkNotNull(coreUtilityTraceFunctionType, "coreUtilityTraceFunctionType");
    UtilityTraceFunctionType utilityTraceFunctionType = null;
    switch (coreUtilityTraceFunctionType) {
      case ADD:
        utilityTraceFunctionType = UtilityTraceFunctionType.ADD;
        break;
      case AVERAGE:
        utilityTraceFunctionType = UtilityTraceFunctionType.AVERAGE;
        break;
      case COUNT:
        utilityTraceFunctionType = UtilityTraceFunctionType.COUNT;
        break;
      case MAX:
        utilityTraceFunctionType = UtilityTraceFunctionType.MAX;
        break;
      case MIN:
        utilityTraceFunctionType = UtilityTraceFunctionType.MIN;
        break;
      case SUBTRACT:
        utilityTraceFunctionType = UtilityTraceFunctionType.SUBTRACT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTraceFunctionType " + coreUtilityTraceFunctionType +
            " to UtilityTraceFunctionType not supported.");
    }
    return utilityTraceFunctionType;
  }

  /**
   * Inverse of fromCoreTraceFunctionType. Both switches must cover the same six constants, or a
   * round trip fails in one direction.
   */
  public static CoreUtilityTraceFunctionType toCoreTraceFunctionType(UtilityTraceFunctionType utilityTraceFunctionType) {

    Preconditions.checkNotNull(utilityTraceFunctionType, "utilityTraceFunctionType");
    CoreUtilityTraceFunctionType coreUtilityTraceFunctionType = null;
    switch (utilityTraceFunctionType) {
      case ADD:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.ADD;
        break;
      case AVERAGE:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.AVERAGE;
        break;
      case COUNT:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.COUNT;
        break;
      case MAX:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.MAX;
        break;
      case MIN:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.MIN;
        break;
      case SUBTRACT:
        coreUtilityTraceFunctionType = CoreUtilityTraceFunctionType.SUBTRACT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityTraceFunctionType " + utilityTraceFunctionType +
            " to CoreUtilityTraceFunctionType not supported.");
    }
    return coreUtilityTraceFunctionType;
  }

  /**
   * Maps to the type nested in UtilityTraceResult. FUNCTIONOUTPUTS becomes FUNCTION_OUTPUTS;
   * ELEMENTS and GEOMETRY keep their names.
   */
  public static UtilityTraceResult.Type fromCoreTraceResultType(CoreUtilityTraceResultType coreUtilityTraceResultType) {

    Preconditions.checkNotNull(coreUtilityTraceResultType, "coreUtilityTraceResultType");
    UtilityTraceResult.Type utilityTraceResultType = null;
    switch (coreUtilityTraceResultType) {
      case ELEMENTS:
        utilityTraceResultType = UtilityTraceResult.Type.ELEMENTS;
        break;
      case FUNCTIONOUTPUTS:
        utilityTraceResultType = UtilityTraceResult.Type.FUNCTION_OUTPUTS;
        break;
      case GEOMETRY:
        utilityTraceResultType = UtilityTraceResult.Type.GEOMETRY;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTraceResultType " + coreUtilityTraceResultType +
            " to UtilityTraceResult.Type not supported.");
    }
    return utilityTraceResultType;
  }

  /**
   * Inverse of fromCoreTraceResultType. FUNCTION_OUTPUTS goes back to FUNCTIONOUTPUTS.
   */
  public static CoreUtilityTraceResultType toCoreTraceResultType(UtilityTraceResult.Type type) {

    Preconditions.checkNotNull(type, "type");
    CoreUtilityTraceResultType coreUtilityTraceResultType = null;
    switch (type) {
      case ELEMENTS:
        coreUtilityTraceResultType = CoreUtilityTraceResultType.ELEMENTS;
        break;
      case FUNCTION_OUTPUTS:
        coreUtilityTraceResultType = CoreUtilityTraceResultType.FUNCTIONOUTPUTS;
        break;
      case GEOMETRY:
        coreUtilityTraceResultType = CoreUtilityTraceResultType.GEOMETRY;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityTraceResult.Type " + type +
            " to CoreUtilityTraceResult.Type not supported.");
    }
    return coreUtilityTraceResultType;
  }

  /**
   * Maps the seven trace types. Only SHORTESTPATH changes spelling, to SHORTEST_PATH.
   */
  public static UtilityTraceType fromCoreTraceType(CoreUtilityTraceType coreUtilityTraceType) {

    Preconditions.checkNotNull(coreUtilityTraceType, "coreUtilityTraceType");
    UtilityTraceType traceType = null;
    switch (coreUtilityTraceType) {
      case CONNECTED:
        traceType = UtilityTraceType.CONNECTED;
        break;
      case SUBNETWORK:
        traceType = UtilityTraceType.SUBNETWORK;
        break;
      case UPSTREAM:
        traceType = UtilityTraceType.UPSTREAM;
        break;
      case DOWNSTREAM:
        traceType = UtilityTraceType.DOWNSTREAM;
        break;
      case ISOLATION:
        traceType = UtilityTraceType.ISOLATION;
        break;
      case LOOPS:
        traceType = UtilityTraceType.LOOPS;
        break;
      case SHORTESTPATH:
        traceType = UtilityTraceType.SHORTEST_PATH;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTraceType " + coreUtilityTraceType +
            " to UtilityTraceType not supported.");
    }
    return traceType;
  }

  /**
   * Inverse of fromCoreTraceType. SHORTEST_PATH goes back to SHORTESTPATH, and the other six keep
   * their names.
   */
  public static CoreUtilityTraceType toCoreTraceType(UtilityTraceType utilityTraceType) {

    Preconditions.checkNotNull(utilityTraceType, "utilityTraceType");
    CoreUtilityTraceType coreUtilityTraceType = null;
    switch (utilityTraceType) {
      case CONNECTED:
        coreUtilityTraceType = CoreUtilityTraceType.CONNECTED;
        break;
      case SUBNETWORK:
        coreUtilityTraceType = CoreUtilityTraceType.SUBNETWORK;
        break;
      case UPSTREAM:
        coreUtilityTraceType = CoreUtilityTraceType.UPSTREAM;
        break;
      case DOWNSTREAM:
        coreUtilityTraceType = CoreUtilityTraceType.DOWNSTREAM;
        break;
      case ISOLATION:
        coreUtilityTraceType = CoreUtilityTraceType.ISOLATION;
        break;
      case LOOPS:
        coreUtilityTraceType = CoreUtilityTraceType.LOOPS;
        break;
      case SHORTEST_PATH:
        coreUtilityTraceType = CoreUtilityTraceType.SHORTESTPATH;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UtilityTraceType " + utilityTraceType +
            " to CoreUtilityTraceType not supported.");
    }
    return coreUtilityTraceType;
  }

  /**
   * One-way conversion. JUNCTIONSANDEDGES becomes JUNCTIONS_AND_EDGES, while JUNCTIONS and EDGES
   * keep their names.
   */
  public static UtilityTraversabilityScope fromCoreTraversabilityScope(CoreUtilityTraversabilityScope coreUtilityTraversabilityScope) {

    Preconditions.checkNotNull(coreUtilityTraversabilityScope, "coreUtilityTraversabilityScope");
    UtilityTraversabilityScope utilityTraversabilityScope = null;
    switch (coreUtilityTraversabilityScope) {
      case JUNCTIONSANDEDGES:
        utilityTraversabilityScope = UtilityTraversabilityScope.JUNCTIONS_AND_EDGES;
        break;
      case JUNCTIONS:
        utilityTraversabilityScope = UtilityTraversabilityScope.JUNCTIONS;
        break;
      case EDGES:
        utilityTraversabilityScope = UtilityTraversabilityScope.EDGES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUtilityTraversabilityScope " + coreUtilityTraversabilityScope +
            " to UtilityTraversabilityScope not supported.");
    }
    return utilityTraversabilityScope;
  }
}
