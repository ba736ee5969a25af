/*
 * Declares public static int-array fields and sets them during class initialization; there are no
 * methods. Only jniEnumMap1 gets an array, with one zero-filled int slot for each element returned
 * by CoreEnum.values(). Every other field is a blank final that the static block sets to null
 * through a single chained assignment, so indexing any of them throws NullPointerException. Class
 * initialization runs the jniEnumMap1 initializer first and the static block second, in textual
 * order. The first read of any field from another class triggers both steps.
 */
package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.internal.jni.CoreEnum;

// Ordinal lookup tables used by switches over native and public enums.
public class EnumSwitchMaps {
  /**
   * The length is read from CoreEnum.values() while the class initializes, and a new int array
   * starts zero-filled, so every slot reads 0. With five constants the table is {0, 0, 0, 0, 0}:
   * index 3 yields 0 and index 5 throws ArrayIndexOutOfBoundsException. An empty values() result
   * gives a length-0 table on which every index throws. If constants are added to or removed from
   * CoreEnum, the length follows on the next class load with no edit here.
   */
  public static final int[] jniEnumMap1 = new int[CoreEnum.values().length];
  /**
   * A blank final with no initializer, so the language requires it to be definitely assigned
   * before the static initializers finish. The static block below provides that assignment and
   * sets it to null. After that, final forbids any other assignment, so it stays null for as long
   * as the class is loaded. Both jniEnumMap2[0] and jniEnumMap2.length throw NullPointerException.
   */
  public static final int[] jniEnumMap2;
  /**
   * The numbered fields differ only in their suffix. No code here gives the numbers any meaning,
   * and jniEnumMap1 is the only numbered field whose value is an allocated table.
   */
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
  /**
   * jniEnumMap2 through jniEnumMap30 form one unbroken run. After this field, numbered fields
   * alternate with named ...Map fields, and the static-block chain lists them in the same
   * alternating order. That makes it easy to compare declarations with chain targets when editing,
   * though the compiler checks only that each is assigned once, not the order.
   */
  public static final int[] jniEnumMap24;
  public static final int[] jniEnumMap25;
  public static final int[] jniEnumMap26;
  public static final int[] jniEnumMap27;
  public static final int[] jniEnumMap28;
  public static final int[] jniEnumMap29;
  public static final int[] jniEnumMap30;
  /**
   * First of the named tables placed between the numbered ones. Its value comes only from the
   * static block, which makes it null. A lookup through it behaves exactly like one through
   * jniEnumMap2, whatever the name suggests.
   */
  public static final int[] wrapAroundModeMap;
  /**
   * The numbering steps from jniEnumMap30 to jniEnumMap31 across the named field. As a result, the
   * numbered fields run without gaps from 1 to 101 even though named fields sit between them from
   * here on.
   */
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
  /**
   * Public and static, so any class can read it as EnumSwitchMaps.unitTypeMap without an instance.
   * An int[] is not a compile-time constant, so such a read is not inlined and triggers
   * initialization of this class, which includes the CoreEnum.values() call. If that call throws,
   * initialization fails with ExceptionInInitializerError, and later uses of the class raise
   * NoClassDefFoundError, even for a field whose own value is just null.
   */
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
  /**
   * All the null fields hold the same null reference. A comparison such as
   * markerSymbolAngleAlignmentMap == spaceEffectMap is therefore true, and jniEnumMap1 is the only
   * field that compares unequal to the others.
   */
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
  /**
   * Reading .length on this field, or on any other null one, throws NullPointerException just as
   * indexing does. Only jniEnumMap1 reports a length, which equals the count CoreEnum.values()
   * returned when the class was initialized.
   */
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
  /**
   * The field is final, so an assignment such as EnumSwitchMaps.preplannedUpdateModeMap = new
   * int[4] from any other code is a compile-time error. A table can only come from the
   * static-block chain.
   */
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
  /**
   * Last named table in the interleaved run. The numbered field that follows closes the series
   * before the group of $SwitchMap$ names begins.
   */
  public static final int[] popupExpressionReturnTypeMap;
  /**
   * Closes the numbered series at 101. Any new field declared in this class must also be added to
   * the static-block chain, or compilation fails because the blank final is never definitely
   * assigned. Listing a name twice in the chain also fails, since a final may be assigned only
   * once.
   */
  public static final int[] jniEnumMap101;

/**
 * Switch lookup tables that map the ordinals of the public enums and of the
 * matching native enums, used when converting between the two.
 */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$popup$PopupFieldFormat$DateFormat;
    /**
     * Pairs with the field above: a name spelled from a public type path, followed by one spelled
     * from an internal.jni Native type path. The '$' characters are ordinary identifier characters
     * in Java, so the name is used exactly as written. Spelling a type path inside an identifier
     * creates no reference to that type, and the field is null like the rest.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDateFormat;
    /**
     * Starts the next pair. PixelType here is followed by NativePixelType, and most of the group
     * keeps this public-then-native order.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$PixelType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePixelType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$raster$RGBRenderer$PansharpenType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePansharpenType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapParameters$OnlineOnlyServicesOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOnlineOnlyServicesOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$OfflineUpdateAvailability;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOfflineUpdateAvailability;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$OfflineMapParametersKey$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOfflineMapParametersKeyType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$wfs$OgcAxisOrder;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOgcAxisOrder;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$ImageTiledLayer$NoDataTileBehavior;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNoDataTileBehavior;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$networkanalysis$NetworkDirectionsSupport;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNetworkDirectionsSupport;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$NavigationConstraint;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNavigationConstraint;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$raster$MosaicOperation;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMosaicOperation;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$raster$MosaicMethod;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMosaicMethod;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$ArcGISMapImageLayer$ImageFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeImageFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$MgrsGrid$LabelUnit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMgrsLabelUnit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$MgrsConversionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMgrsConversionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$LocationDisplay$AutoPanMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAutoPanMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$LocalItem$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLocalItemType;
    /**
     * A switch that used this field as a table, as in switch (field[e.ordinal()]), would throw
     * NullPointerException at the array read before any case is chosen, whichever constant e is.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$loadable$LoadStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLoadStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$LinearUnitId;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLinearUnitId;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geoanalysis$LineOfSight$TargetVisibility;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeTargetVisibility;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$LightingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLightingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$LicenseType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$LicenseStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$LicenseLevel;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseLevel;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$LatitudeLongitudeGrid$LabelFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLatitudeLongitudeGridLabelFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$LatitudeLongitudeFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLatitudeLongitudeFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$LabelingPlacement;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLabelingPlacement;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlViewpoint$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlViewpointType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlViewRefreshMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlViewRefreshMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlUnitsType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlUnitsType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlTourStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlTourStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlNode$RefreshStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlRefreshStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlRefreshMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlRefreshMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlContainer$ListItemType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlListItemType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlPlacemark$GraphicType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlGraphicType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlGeometry$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlGeometryType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlColorMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlColorMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlAltitudeMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlAltitudeMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$TableJoinSublayerSource$JoinType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeJoinType;
    /**
     * The '$' between Job and Status is just another identifier character, like the ones between
     * the package parts. The field is still a plain int[] set to null in the chain.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$concurrent$Job$Status;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeJobStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$HorizontalAlignment;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeHorizontalAlignment;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$GroupVisibilityMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGroupVisibilityMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$Grid$LabelPosition;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGridLabelPosition;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$GraphicsOverlay$RenderingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGraphicsRenderingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameter$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingParameterType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameterInfo$Direction;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingDirection;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingLinearUnit$Unit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingLinearUnit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameters$ExecutionType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingExecutionType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryOffsetType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryOffsetType;
    /**
     * Unlike its neighbours, this field is not followed by a matching internal$jni$Native name.
     * Counting the group in twos from the top therefore goes out of step here, and
     * GeometryDimension below starts a fresh public-then-native pair. In the chain it appears in
     * the same position as in the declarations.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$ExtendOptions;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryDimension;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryDimension;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryBuilderType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryBuilderType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeodeticCurveType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeodeticCurveType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapUpdateMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGenerateOfflineMapUpdateMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geodatabase$GenerateLayerOption$QueryOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeQueryOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$GarsConversionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGarsConversionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontWeight;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontWeight;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontStyle;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontStyle;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontDecoration;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontDecoration;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$data$Field$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFieldType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$data$ServiceFeatureTable$FeatureRequestMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureRequestMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$FeatureLayer$RenderingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureRenderingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$symbology$Renderer$SceneProperties$ExtrusionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeExtrusionMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$ExpirationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeExpirationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ArcGISRuntimeException$ErrorDomain;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeErrorDomain;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$data$EditResult$EditOperation;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeEditOperation;
    /**
     * Here four pairs place public names under one long nested settings path next to native names
     * that leave the path out. For example, ...MarinerSettings$PointSymbolizationType sits beside
     * NativePointSymbolizationType. Like the rest, they are null.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$PointSymbolizationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePointSymbolizationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$DisplayDepthUnits;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDisplayDepthUnits;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$ColorScheme;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeColorScheme;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$AreaSymbolizationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAreaSymbolizationType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$data$FeatureTemplate$DrawingTool;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDrawingTool;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$DrawStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDrawStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapParameters$DestinationTableRowFilter;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDestinationTableRowFilter;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$networkanalysis$CurbApproach;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeCurbApproach;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$BingMapsLayer$Style;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeBingMapsStyle;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$Basemap$Type;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeBasemapType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geodatabase$GenerateGeodatabaseParameters$AttachmentSyncDirection;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAttachmentSyncDirection;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$AtmosphereEffect;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAtmosphereEffect;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$AreaUnitId;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAreaUnitId;
    /**
     * The two pairs here both end in ServiceType, but they are separate fields with separate
     * native partners. Because both are null, they behave the same, and only their names tell them
     * apart.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$ArcGISMapServiceSublayerInfo$ServiceType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMapServiceSublayerServiceType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$ArcGISFeatureLayerInfo$ServiceType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureLayerServiceType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$AntiAliasingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAntiAliasingMode;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$view$AnimationCurve;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAnimationCurve;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$AngularUnitId;
    /**
     * Last declared field and the rightmost target in the chain. It therefore receives null
     * straight from the literal, and every field to its left takes the value of the assignment to
     * its right.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAngularUnitId;

    // Nothing reads these tables; each blank final gets its one assignment here.
    static {
     // Assignment is right-associative, so this statement evaluates null once and stores it into
     // each listed field from right to left, and the value of each inner assignment is what the
     // next one to the left stores. The block runs after jniEnumMap1's initializer because static
     // initializers execute in textual order. It allocates no arrays, so jniEnumMap1 is the only
     // allocation during class initialization. Java's class-initialization locking ensures that
     // any thread using the class after this block completes sees these nulls and that table.
     jniEnumMap2 = jniEnumMap3 = jniEnumMap4 = jniEnumMap5 = jniEnumMap6 = jniEnumMap7 =
         jniEnumMap8 = jniEnumMap9 = jniEnumMap10 = jniEnumMap11 = jniEnumMap12 = jniEnumMap13 =
         jniEnumMap14 = jniEnumMap15 = jniEnumMap16 = jniEnumMap17 = jniEnumMap18 = jniEnumMap19 =
         jniEnumMap20 = jniEnumMap21 = jniEnumMap22 = jniEnumMap23 = jniEnumMap24 = jniEnumMap25 =
         jniEnumMap26 = jniEnumMap27 = jniEnumMap28 = jniEnumMap29 = jniEnumMap30 =
         wrapAroundModeMap = jniEnumMap31 = wmsVersionMap = jniEnumMap32 = viewpointTypeMap =
         jniEnumMap33 = textSymbolVerticalAlignmentMap = jniEnumMap34 = versionAccessMap =
         jniEnumMap35 = utilityTraversabilityScopeMap = jniEnumMap36 = utilityTraceTypeMap =
         jniEnumMap37 = utilityTraceResultTypeMap = jniEnumMap38 = utilityTraceFunctionTypeMap =
         jniEnumMap39 = utilityTierTypeMap = jniEnumMap40 = utilityTierTopologyTypeMap =
         jniEnumMap41 = utilityTerminalDirectionalityMap = jniEnumMap42 =
         utilitySubnetworkControllerTypeMap = jniEnumMap43 = utilityPropagatorFunctionTypeMap =
         jniEnumMap44 = utilityNetworkSourceUsageTypeMap = jniEnumMap45 =
         utilityNetworkSourceTypeMap = jniEnumMap46 = utilityNetworkAttributeDataTypeMap =
         jniEnumMap47 = utilityCategoryComparisonOperatorMap = jniEnumMap48 =
         utilityAttributeComparisonOperatorMap = jniEnumMap49 = utilityAssociationTypeMap =
         jniEnumMap50 = utilityAssociationRoleMap = jniEnumMap51 = unitTypeMap = jniEnumMap52 =
         unitSystemMap = jniEnumMap53 = utmConversionModeMap = jniEnumMap54 = usngGridLabelUnitMap =
         jniEnumMap55 = timeUnitMap = jniEnumMap56 = serviceTimeInfoTimeRelationMap = jniEnumMap57 =
         tileInfoImageFormatMap = jniEnumMap58 = textAntiAliasingModeMap = jniEnumMap59 =
         syncModelMap = jniEnumMap60 = syncGeodatabaseParametersSyncDirectionMap = jniEnumMap61 =
         symbolSizeUnitsMap = jniEnumMap62 = markerSymbolAngleAlignmentMap = jniEnumMap63 =
         symbolAnchorPlacementModeMap = jniEnumMap64 = layerScenePropertiesSurfacePlacementMap =
         jniEnumMap65 = strokeSymbolLayerLineStyle3DMap = jniEnumMap66 =
         strokeSymbolLayerCapStyleMap = jniEnumMap67 = statisticTypeMap = jniEnumMap68 =
         queryParametersSpatialRelationshipMap = jniEnumMap69 = spaceEffectMap = jniEnumMap70 =
         queryParametersSortOrderMap = jniEnumMap71 = slopeTypeMap = jniEnumMap72 =
         simpleMarkerSymbolStyleMap = jniEnumMap73 = simpleMarkerSceneSymbolStyleMap = jniEnumMap74 =
         simpleLineSymbolStyleMap = jniEnumMap75 = simpleLineSymbolMarkerStyleMap = jniEnumMap76 =
         simpleLineSymbolMarkerPlacementMap = jniEnumMap77 = simpleFillSymbolStyleMap =
         jniEnumMap78 = serviceSourceTypeMap = jniEnumMap79 = featureLayerSelectionModeMap =
         jniEnumMap80 = arcGISSceneSceneViewTilingSchemeMap = jniEnumMap81 =
         sceneSymbolAnchorPositionMap = jniEnumMap82 =
         locationToScreenResultSceneLocationVisibilityMap = jniEnumMap83 = routeShapeTypeMap =
         jniEnumMap84 = rotationTypeMap = jniEnumMap85 =
         generateOfflineMapParametersReturnLayerAttachmentOptionMap = jniEnumMap86 =
         classBreaksRendererNormalizationTypeMap = jniEnumMap87 =
         classBreaksRendererRendererClassificationMethodMap = jniEnumMap88 = relationshipRoleMap =
         jniEnumMap89 = relationshipConstraintViolationMap = jniEnumMap90 =
         relationshipCardinalityMap = jniEnumMap91 = serviceFeatureTableQueryFeatureFieldsMap =
         jniEnumMap92 = colorRampPresetTypeMap = jniEnumMap93 = preplannedUpdateModeMap =
         jniEnumMap94 = preplannedScheduledUpdatesOptionMap = jniEnumMap95 =
         preplannedPackagingStatusMap = jniEnumMap96 = portalItemTypeMap = jniEnumMap97 =
         portalItemAccessMap = jniEnumMap98 = popupFieldStringFieldOptionMap = jniEnumMap99 =
         popupMediaTypeMap = jniEnumMap100 = popupExpressionReturnTypeMap = jniEnumMap101 =
         $SwitchMap$com$esri$arcgisruntime$mapping$popup$PopupFieldFormat$DateFormat =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDateFormat =
         $SwitchMap$com$esri$arcgisruntime$arcgisservices$PixelType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePixelType =
         $SwitchMap$com$esri$arcgisruntime$raster$RGBRenderer$PansharpenType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePansharpenType =
         $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapParameters$OnlineOnlyServicesOption =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOnlineOnlyServicesOption =
         $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$OfflineUpdateAvailability =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOfflineUpdateAvailability =
         $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$OfflineMapParametersKey$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOfflineMapParametersKeyType =
         $SwitchMap$com$esri$arcgisruntime$ogc$wfs$OgcAxisOrder =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOgcAxisOrder =
         $SwitchMap$com$esri$arcgisruntime$layers$ImageTiledLayer$NoDataTileBehavior =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNoDataTileBehavior =
         $SwitchMap$com$esri$arcgisruntime$tasks$networkanalysis$NetworkDirectionsSupport =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNetworkDirectionsSupport =
         $SwitchMap$com$esri$arcgisruntime$mapping$NavigationConstraint =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeNavigationConstraint =
         $SwitchMap$com$esri$arcgisruntime$raster$MosaicOperation =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMosaicOperation =
         $SwitchMap$com$esri$arcgisruntime$raster$MosaicMethod =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMosaicMethod =
         $SwitchMap$com$esri$arcgisruntime$layers$ArcGISMapImageLayer$ImageFormat =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeImageFormat =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$MgrsGrid$LabelUnit =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMgrsLabelUnit =
         $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$MgrsConversionMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMgrsConversionMode =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$LocationDisplay$AutoPanMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAutoPanMode =
         $SwitchMap$com$esri$arcgisruntime$mapping$LocalItem$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLocalItemType =
         $SwitchMap$com$esri$arcgisruntime$loadable$LoadStatus =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLoadStatus =
         $SwitchMap$com$esri$arcgisruntime$geometry$LinearUnitId =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLinearUnitId =
         $SwitchMap$com$esri$arcgisruntime$geoanalysis$LineOfSight$TargetVisibility =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeTargetVisibility =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$LightingMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLightingMode =
         $SwitchMap$com$esri$arcgisruntime$LicenseType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseType =
         $SwitchMap$com$esri$arcgisruntime$LicenseStatus =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseStatus =
         $SwitchMap$com$esri$arcgisruntime$LicenseLevel =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLicenseLevel =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$LatitudeLongitudeGrid$LabelFormat =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLatitudeLongitudeGridLabelFormat =
         $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$LatitudeLongitudeFormat =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLatitudeLongitudeFormat =
         $SwitchMap$com$esri$arcgisruntime$arcgisservices$LabelingPlacement =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLabelingPlacement =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlViewpoint$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlViewpointType =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlViewRefreshMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlViewRefreshMode =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlUnitsType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlUnitsType =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlTourStatus =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlTourStatus =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlNode$RefreshStatus =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlRefreshStatus =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlRefreshMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlRefreshMode =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlContainer$ListItemType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlListItemType =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlPlacemark$GraphicType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlGraphicType =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlGeometry$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlGeometryType =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlColorMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlColorMode =
         $SwitchMap$com$esri$arcgisruntime$ogc$kml$KmlAltitudeMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeKmlAltitudeMode =
         $SwitchMap$com$esri$arcgisruntime$layers$TableJoinSublayerSource$JoinType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeJoinType =
         $SwitchMap$com$esri$arcgisruntime$concurrent$Job$Status =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeJobStatus =
         $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$HorizontalAlignment =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeHorizontalAlignment =
         $SwitchMap$com$esri$arcgisruntime$layers$GroupVisibilityMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGroupVisibilityMode =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$Grid$LabelPosition =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGridLabelPosition =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$GraphicsOverlay$RenderingMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGraphicsRenderingMode =
         $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameter$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingParameterType =
         $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameterInfo$Direction =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingDirection =
         $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingLinearUnit$Unit =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingLinearUnit =
         $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameters$ExecutionType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingExecutionType =
         $SwitchMap$com$esri$arcgisruntime$geometry$GeometryType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryType =
         $SwitchMap$com$esri$arcgisruntime$geometry$GeometryOffsetType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryOffsetType =
         $SwitchMap$com$esri$arcgisruntime$geometry$ExtendOptions =
         $SwitchMap$com$esri$arcgisruntime$geometry$GeometryDimension =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryDimension =
         $SwitchMap$com$esri$arcgisruntime$geometry$GeometryBuilderType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryBuilderType =
         $SwitchMap$com$esri$arcgisruntime$geometry$GeodeticCurveType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeodeticCurveType =
         $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapUpdateMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGenerateOfflineMapUpdateMode =
         $SwitchMap$com$esri$arcgisruntime$tasks$geodatabase$GenerateLayerOption$QueryOption =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeQueryOption =
         $SwitchMap$com$esri$arcgisruntime$geometry$CoordinateFormatter$GarsConversionMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGarsConversionMode =
         $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontWeight =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontWeight =
         $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontStyle =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontStyle =
         $SwitchMap$com$esri$arcgisruntime$symbology$TextSymbol$FontDecoration =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFontDecoration =
         $SwitchMap$com$esri$arcgisruntime$data$Field$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFieldType =
         $SwitchMap$com$esri$arcgisruntime$data$ServiceFeatureTable$FeatureRequestMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureRequestMode =
         $SwitchMap$com$esri$arcgisruntime$layers$FeatureLayer$RenderingMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureRenderingMode =
         $SwitchMap$com$esri$arcgisruntime$symbology$Renderer$SceneProperties$ExtrusionMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeExtrusionMode =
         $SwitchMap$com$esri$arcgisruntime$mapping$ExpirationType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeExpirationType =
         $SwitchMap$com$esri$arcgisruntime$ArcGISRuntimeException$ErrorDomain =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeErrorDomain =
         $SwitchMap$com$esri$arcgisruntime$data$EditResult$EditOperation =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeEditOperation =
         $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$PointSymbolizationType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePointSymbolizationType =
         $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$DisplayDepthUnits =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDisplayDepthUnits =
         $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$ColorScheme =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeColorScheme =
         $SwitchMap$com$esri$arcgisruntime$hydrography$EncEnvironmentSettings$DisplaySettings$MarinerSettings$AreaSymbolizationType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAreaSymbolizationType =
         $SwitchMap$com$esri$arcgisruntime$data$FeatureTemplate$DrawingTool =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDrawingTool =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$DrawStatus =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDrawStatus =
         $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapParameters$DestinationTableRowFilter =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDestinationTableRowFilter =
         $SwitchMap$com$esri$arcgisruntime$tasks$networkanalysis$CurbApproach =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeCurbApproach =
         $SwitchMap$com$esri$arcgisruntime$layers$BingMapsLayer$Style =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeBingMapsStyle =
         $SwitchMap$com$esri$arcgisruntime$mapping$Basemap$Type =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeBasemapType =
         $SwitchMap$com$esri$arcgisruntime$tasks$geodatabase$GenerateGeodatabaseParameters$AttachmentSyncDirection =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAttachmentSyncDirection =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$AtmosphereEffect =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAtmosphereEffect =
         $SwitchMap$com$esri$arcgisruntime$geometry$AreaUnitId =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAreaUnitId =
         $SwitchMap$com$esri$arcgisruntime$arcgisservices$ArcGISMapServiceSublayerInfo$ServiceType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeMapServiceSublayerServiceType =
         $SwitchMap$com$esri$arcgisruntime$arcgisservices$ArcGISFeatureLayerInfo$ServiceType =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeFeatureLayerServiceType =
         $SwitchMap$com$esri$arcgisruntime$arcgisservices$AntiAliasingMode =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAntiAliasingMode =
         $SwitchMap$com$esri$arcgisruntime$mapping$view$AnimationCurve =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAnimationCurve =
         $SwitchMap$com$esri$arcgisruntime$geometry$AngularUnitId =
         $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAngularUnitId = null;
    }
}
