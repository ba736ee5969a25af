package com.esri.arcgisruntime.internal.convert3;

/**
 * Switch lookup tables that map the ordinals of the public enums and of the
 * matching native enums, used when converting between the two.
 */
public class EnumSwitchMaps {
    /**
     * Each table is indexed by ordinal() of the enum named after the last $, so the index follows
     * declaration order in that enum. Inserting, removing or reordering a constant there shifts
     * every later index and means this table must be rebuilt with it. An ordinal past the end of
     * the array throws ArrayIndexOutOfBoundsException rather than falling through.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$mapping$popup$PopupFieldFormat$DateFormat;
    /**
     * The native enum gets its own table, indexed by its own ordinals. Converting in the other
     * direction reads this array, never the one above, because the two enums need not declare
     * their constants in the same order.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeDateFormat;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$arcgisservices$PixelType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePixelType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$raster$RGBRenderer$PansharpenType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativePansharpenType;
    /**
     * The public enum is nested in GenerateOfflineMapParameters while its native counterpart below
     * has a flat name, so tables are paired by position in this list, not by matching names.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$GenerateOfflineMapParameters$OnlineOnlyServicesOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOnlineOnlyServicesOption;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$offlinemap$OfflineUpdateAvailability;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeOfflineUpdateAvailability;
    /**
     * The $ before Type marks a nested enum, OfflineMapParametersKey.Type. The native table below
     * carries the nesting in one flat name, NativeOfflineMapParametersKeyType.
     */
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
     * LoadStatus is looked up through this table wherever a native load state is turned into the
     * public one. Keep its index range in step with every constant of the enum.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$loadable$LoadStatus;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeLoadStatus;
    /**
     * Unit ids for lengths are kept apart from the geoprocessing linear units further down. An
     * ordinal from one enum must not be used to index the other's table.
     */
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
    /**
     * The join type is nested in TableJoinSublayerSource, but its native counterpart is plain
     * NativeJoinType.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$layers$TableJoinSublayerSource$JoinType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeJoinType;
    /**
     * Job.Status and NativeJobStatus are mapped here. A status read through the wrong table would
     * give a wrong value without any error, since both arrays hold plain ints.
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
    /**
     * This table is separate from the LinearUnitId pair near the top. GeoprocessingLinearUnit.Unit
     * has its own ordinals and needs its own lookup.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingLinearUnit$Unit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingLinearUnit;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$tasks$geoprocessing$GeoprocessingParameters$ExecutionType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeoprocessingExecutionType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$GeometryOffsetType;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeGeometryOffsetType;
    /**
     * Unlike the entries around it, ExtendOptions has no native table listed next to it, so the
     * pairing of neighbours does not hold at this point.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$geometry$ExtendOptions;
    /**
     * From here on the public/native pairs continue as before, each public table directly followed
     * by its native counterpart.
     */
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
    /**
     * Error domains cross the boundary whenever a native error becomes an ArcGISRuntimeException.
     * Like every table here, adding a domain on either side requires a matching entry.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$ArcGISRuntimeException$ErrorDomain;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeErrorDomain;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$data$EditResult$EditOperation;
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeEditOperation;
    /**
     * Each $ in this name is one level of nesting: the enum is PointSymbolizationType in
     * MarinerSettings, in DisplaySettings, in EncEnvironmentSettings. The three mariner tables
     * that follow use the same path.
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
     * Two enums are both named ServiceType, one in ArcGISMapServiceSublayerInfo and one in
     * ArcGISFeatureLayerInfo. Each has its own table, and the native names differ, so the short
     * name alone does not say which table to use.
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
     * The final modifier fixes only the array reference. The elements stay writable through these
     * public fields, and a write changes every conversion that later reads that slot.
     */
    public static final int[] $SwitchMap$com$esri$arcgisruntime$internal$jni$NativeAngularUnitId;
}
