package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.internal.jni.CoreEnum;

// Ordinal lookup tables used by switches over native and public enums.
public class EnumSwitchMaps {
  /**
   * Sized from CoreEnum.values().length, so every CoreEnum ordinal is a valid index. Java fills a
   * new int array with 0, and a switch reads 0 as "no case", so any constant that is never given a
   * label takes the default branch. Adding or reordering CoreEnum constants shifts ordinals.
   * Entries therefore have to be filled from the live enum during class initialization, never
   * written as fixed indices.
   */
  public static final int[] jniEnumMap1 = new int[CoreEnum.values().length];
  /**
   * These finals have no initializer, so Java requires each to be assigned exactly once in a
   * static initializer of this class. If that initializer throws, the class fails to initialize,
   * and every later access raises NoClassDefFoundError. Final fixes only the array reference; the
   * elements stay writable, so stores after initialization change what every switch using the
   * table sees.
   */
  public static final int[] jniEnumMap2;
  public static final int[] jniEnumMap3;
  public static final int[] jniEnumMap4;
  public static final int[] jniEnumMap5;
  public static final int[] jniEnumMap6;
  public static final int[] jniEnumMap7;
  public static final int[] jniEnumMap8;
  public static final int[] jniEnumMap9;
  public static final int[] jniEnumMap10;
  public static final int[] jniEnumMap11;
  public static final int[] jniEnumMap12;
  public static final int[] jniEnumMap13;
  public static final int[] jniEnumMap14;
  public static final int[] jniEnumMap15;
  public static final int[] jniEnumMap16;
  public static final int[] jniEnumMap17;
  public static final int[] jniEnumMap18;
  public static final int[] jniEnumMap19;
  public static final int[] jniEnumMap20;
  public static final int[] jniEnumMap21;
  public static final int[] jniEnumMap22;
  public static final int[] jniEnumMap23;
  public static final int[] jniEnumMap24;
  public static final int[] jniEnumMap25;
  public static final int[] jniEnumMap26;
  public static final int[] jniEnumMap27;
  public static final int[] jniEnumMap28;
  public static final int[] jniEnumMap29;
  public static final int[] jniEnumMap30;
  /**
   * Each table is indexed by the ordinal of its own enum and is a separate array. An ordinal taken
   * from a different enum reads an unrelated slot, or throws ArrayIndexOutOfBoundsException when
   * it is at least that table's length. A table's length has to equal its enum's values().length,
   * so constants added to an enum need a table rebuilt to match.
   */
  public static final int[] wrapAroundModeMap;
  public static final int[] jniEnumMap31;
  public static final int[] wmsVersionMap;
  public static final int[] jniEnumMap32;
  public static final int[] viewpointTypeMap;
  public static final int[] jniEnumMap33;
  public static final int[] textSymbolVerticalAlignmentMap;
  public static final int[] jniEnumMap34;
  public static final int[] versionAccessMap;
  public static final int[] jniEnumMap35;
  public static final int[] utilityTraversabilityScopeMap;
  public static final int[] jniEnumMap36;
  public static final int[] utilityTraceTypeMap;
  public static final int[] jniEnumMap37;
  public static final int[] utilityTraceResultTypeMap;
  public static final int[] jniEnumMap38;
  public static final int[] utilityTraceFunctionTypeMap;
  public static final int[] jniEnumMap39;
  public static final int[] utilityTierTypeMap;
  public static final int[] jniEnumMap40;
  public static final int[] utilityTierTopologyTypeMap;
  public static final int[] jniEnumMap41;
  public static final int[] utilityTerminalDirectionalityMap;
  public static final int[] jniEnumMap42;
  public static final int[] utilitySubnetworkControllerTypeMap;
  public static final int[] jniEnumMap43;
  public static final int[] utilityPropagatorFunctionTypeMap;
  public static final int[] jniEnumMap44;
  public static final int[] utilityNetworkSourceUsageTypeMap;
  public static final int[] jniEnumMap45;
  public static final int[] utilityNetworkSourceTypeMap;
  public static final int[] jniEnumMap46;
  public static final int[] utilityNetworkAttributeDataTypeMap;
  public static final int[] jniEnumMap47;
  public static final int[] utilityCategoryComparisonOperatorMap;
  public static final int[] jniEnumMap48;
  public static final int[] utilityAttributeComparisonOperatorMap;
  public static final int[] jniEnumMap49;
  public static final int[] utilityAssociationTypeMap;
  public static final int[] jniEnumMap50;
  public static final int[] utilityAssociationRoleMap;
  public static final int[] jniEnumMap51;
  public static final int[] unitTypeMap;
  public static final int[] jniEnumMap52;
  public static final int[] unitSystemMap;
  public static final int[] jniEnumMap53;
  public static final int[] utmConversionModeMap;
  public static final int[] jniEnumMap54;
  public static final int[] usngGridLabelUnitMap;
  public static final int[] jniEnumMap55;
  public static final int[] timeUnitMap;
  public static final int[] jniEnumMap56;
  public static final int[] serviceTimeInfoTimeRelationMap;
  public static final int[] jniEnumMap57;
  public static final int[] tileInfoImageFormatMap;
  public static final int[] jniEnumMap58;
  public static final int[] textAntiAliasingModeMap;
  public static final int[] jniEnumMap59;
  public static final int[] syncModelMap;
  public static final int[] jniEnumMap60;
  public static final int[] syncGeodatabaseParametersSyncDirectionMap;
  public static final int[] jniEnumMap61;
  public static final int[] symbolSizeUnitsMap;
  public static final int[] jniEnumMap62;
  public static final int[] markerSymbolAngleAlignmentMap;
  public static final int[] jniEnumMap63;
  public static final int[] symbolAnchorPlacementModeMap;
  public static final int[] jniEnumMap64;
  public static final int[] layerScenePropertiesSurfacePlacementMap;
  public static final int[] jniEnumMap65;
  public static final int[] strokeSymbolLayerLineStyle3DMap;
  public static final int[] jniEnumMap66;
  public static final int[] strokeSymbolLayerCapStyleMap;
  public static final int[] jniEnumMap67;
  public static final int[] statisticTypeMap;
  public static final int[] jniEnumMap68;
  public static final int[] queryParametersSpatialRelationshipMap;
  public static final int[] jniEnumMap69;
  public static final int[] spaceEffectMap;
  public static final int[] jniEnumMap70;
  public static final int[] queryParametersSortOrderMap;
  public static final int[] jniEnumMap71;
  public static final int[] slopeTypeMap;
  public static final int[] jniEnumMap72;
  public static final int[] simpleMarkerSymbolStyleMap;
  public static final int[] jniEnumMap73;
  public static final int[] simpleMarkerSceneSymbolStyleMap;
  public static final int[] jniEnumMap74;
  public static final int[] simpleLineSymbolStyleMap;
  public static final int[] jniEnumMap75;
  public static final int[] simpleLineSymbolMarkerStyleMap;
  public static final int[] jniEnumMap76;
  public static final int[] simpleLineSymbolMarkerPlacementMap;
  public static final int[] jniEnumMap77;
  public static final int[] simpleFillSymbolStyleMap;
  public static final int[] jniEnumMap78;
  public static final int[] serviceSourceTypeMap;
  public static final int[] jniEnumMap79;
  public static final int[] featureLayerSelectionModeMap;
  public static final int[] jniEnumMap80;
  public static final int[] arcGISSceneSceneViewTilingSchemeMap;
  public static final int[] jniEnumMap81;
  public static final int[] sceneSymbolAnchorPositionMap;
  public static final int[] jniEnumMap82;
  public static final int[] locationToScreenResultSceneLocationVisibilityMap;
  public static final int[] jniEnumMap83;
  public static final int[] routeShapeTypeMap;
  public static final int[] jniEnumMap84;
  public static final int[] rotationTypeMap;
  public static final int[] jniEnumMap85;
  public static final int[] generateOfflineMapParametersReturnLayerAttachmentOptionMap;
  public static final int[] jniEnumMap86;
  public static final int[] classBreaksRendererNormalizationTypeMap;
  public static final int[] jniEnumMap87;
  public static final int[] classBreaksRendererRendererClassificationMethodMap;
  public static final int[] jniEnumMap88;
  public static final int[] relationshipRoleMap;
  public static final int[] jniEnumMap89;
  public static final int[] relationshipConstraintViolationMap;
  public static final int[] jniEnumMap90;
  public static final int[] relationshipCardinalityMap;
  public static final int[] jniEnumMap91;
  public static final int[] serviceFeatureTableQueryFeatureFieldsMap;
  public static final int[] jniEnumMap92;
  public static final int[] colorRampPresetTypeMap;
  public static final int[] jniEnumMap93;
  public static final int[] preplannedUpdateModeMap;
  public static final int[] jniEnumMap94;
  public static final int[] preplannedScheduledUpdatesOptionMap;
  public static final int[] jniEnumMap95;
  public static final int[] preplannedPackagingStatusMap;
  public static final int[] jniEnumMap96;
  public static final int[] portalItemTypeMap;
  public static final int[] jniEnumMap97;
  public static final int[] portalItemAccessMap;
  public static final int[] jniEnumMap98;
  public static final int[] popupFieldStringFieldOptionMap;
  public static final int[] jniEnumMap99;
  public static final int[] popupMediaTypeMap;
  public static final int[] jniEnumMap100;
  public static final int[] popupExpressionReturnTypeMap;
  /**
   * A switch that uses one of these tables does a bounds-checked array read by ordinal before it
   * branches. Passing a null enum throws NullPointerException at the ordinal() call, before the
   * table is consulted.
   */
  public static final int[] jniEnumMap101;
}
