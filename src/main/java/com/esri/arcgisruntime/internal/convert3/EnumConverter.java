package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ExtensionLicense;
import com.esri.arcgisruntime.LicenseInfo;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.LicenseStatus;
import com.esri.arcgisruntime.LicenseType;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.arcgisservices.AntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.arcgisservices.FeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.LabelingInfo;
import com.esri.arcgisruntime.arcgisservices.LabelingPlacement;
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.MapServiceLayerIdInfo;
import com.esri.arcgisruntime.arcgisservices.PixelType;
import com.esri.arcgisruntime.arcgisservices.RelationshipCardinality;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.arcgisservices.RenderingRuleInfo;
import com.esri.arcgisruntime.arcgisservices.ServiceSourceType;
import com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo;
import com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.arcgisservices.VersionAccess;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeoPackageFeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.OgcFeatureCollectionTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.data.RelationshipConstraintViolation;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.ShapefileFeatureTable;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.data.StatisticType;
import com.esri.arcgisruntime.data.StatisticsQueryParameters;
import com.esri.arcgisruntime.data.StatisticsQueryResult;
import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.geoanalysis.Analysis;
import com.esri.arcgisruntime.geoanalysis.GeoElementLineOfSight;
import com.esri.arcgisruntime.geoanalysis.GeoElementViewshed;
import com.esri.arcgisruntime.geoanalysis.LineOfSight;
import com.esri.arcgisruntime.geoanalysis.LocationDistanceMeasurement;
import com.esri.arcgisruntime.geoanalysis.LocationLineOfSight;
import com.esri.arcgisruntime.geoanalysis.LocationViewshed;
import com.esri.arcgisruntime.geoanalysis.Viewshed;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.GeometryBuilderType;
import com.esri.arcgisruntime.geometry.GeometryDimension;
import com.esri.arcgisruntime.geometry.GeometryOffsetType;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.HorizontalVerticalTransformation;
import com.esri.arcgisruntime.geometry.HorizontalVerticalTransformationStep;
import com.esri.arcgisruntime.geometry.LineSegment;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.Segment;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.geometry.UnitType;
import com.esri.arcgisruntime.hydrography.EncDataset;
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.hydrography.EncFeature;
import com.esri.arcgisruntime.internal.jni.ComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAnimationCurve;
import com.esri.arcgisruntime.internal.jni.CoreAnnotationLayer;
import com.esri.arcgisruntime.internal.jni.CoreAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureLayerInfoServiceType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledSublayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAtmosphereEffect;
import com.esri.arcgisruntime.internal.jni.CoreAttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreBasemapType;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayerStyle;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreCameraController;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreColorRampPresetType;
import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;
import com.esri.arcgisruntime.internal.jni.CoreDestinationTableRowFilter;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDomain;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreDrawStatus;
import com.esri.arcgisruntime.internal.jni.CoreDrawingTool;
import com.esri.arcgisruntime.internal.jni.CoreENCAreaSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreENCColorScheme;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplayDepthUnits;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreENCPointSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreEditOperation;
import com.esri.arcgisruntime.internal.jni.CoreEditResult;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;
import com.esri.arcgisruntime.internal.jni.CoreExpirationType;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;
import com.esri.arcgisruntime.internal.jni.CoreExtrusionMode;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreFeatureEditResult;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRequestMode;
import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreFieldType;
import com.esri.arcgisruntime.internal.jni.CoreFontDecoration;
import com.esri.arcgisruntime.internal.jni.CoreFontStyle;
import com.esri.arcgisruntime.internal.jni.CoreFontWeight;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.CoreGarsConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerQueryOption;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeodeticCurveType;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilderType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryDimension;
import com.esri.arcgisruntime.internal.jni.CoreGeometryOffsetType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingExecutionType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnits;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterDirection;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;
import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreGridLabelPosition;
import com.esri.arcgisruntime.internal.jni.CoreGroupLayer;
import com.esri.arcgisruntime.internal.jni.CoreGroupVisibilityMode;
import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalVerticalTransformation;
import com.esri.arcgisruntime.internal.jni.CoreIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;
import com.esri.arcgisruntime.internal.jni.CoreIntegratedMeshLayer;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreJobStatus;
import com.esri.arcgisruntime.internal.jni.CoreJoinType;
import com.esri.arcgisruntime.internal.jni.CoreKMLAltitudeMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLColorMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGraphicType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreKMLPhotoOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKmlListItemType;
import com.esri.arcgisruntime.internal.jni.CoreKmlRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.CoreKmlTourStatus;
import com.esri.arcgisruntime.internal.jni.CoreKmlUnitsType;
import com.esri.arcgisruntime.internal.jni.CoreKmlViewRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKmlViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreLabelingPlacement;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeFormat;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeGridLabelFormat;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLicenseLevel;
import com.esri.arcgisruntime.internal.jni.CoreLicenseStatus;
import com.esri.arcgisruntime.internal.jni.CoreLicenseType;
import com.esri.arcgisruntime.internal.jni.CoreLightingMode;
import com.esri.arcgisruntime.internal.jni.CoreLineOfSightTargetVisibility;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnitId;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.CoreLocalItemType;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreMgrsConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreMgrsGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;
import com.esri.arcgisruntime.internal.jni.CoreMosaicMethod;
import com.esri.arcgisruntime.internal.jni.CoreMosaicOperation;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolygonSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;
import com.esri.arcgisruntime.internal.jni.CoreNavigationConstraint;
import com.esri.arcgisruntime.internal.jni.CoreNetworkDirectionsSupport;
import com.esri.arcgisruntime.internal.jni.CoreNoDataTileBehavior;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapParametersType;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.CoreOfflineUpdateAvailability;
import com.esri.arcgisruntime.internal.jni.CoreOgcAxisOrder;
import com.esri.arcgisruntime.internal.jni.CoreOnlineOnlyServicesOption;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;
import com.esri.arcgisruntime.internal.jni.CorePansharpenType;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePixelType;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePointCloudLayer;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.arcgisruntime.internal.jni.CorePopupDateFormat;
import com.esri.arcgisruntime.internal.jni.CorePopupExpressionReturnType;
import com.esri.arcgisruntime.internal.jni.CorePopupMediaType;
import com.esri.arcgisruntime.internal.jni.CorePopupStringFieldOption;
import com.esri.arcgisruntime.internal.jni.CorePortalAccess;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItemType;
import com.esri.arcgisruntime.internal.jni.CorePreplannedPackagingStatus;
import com.esri.arcgisruntime.internal.jni.CorePreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.internal.jni.CorePreplannedUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreQueryFeatureFields;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipCardinality;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipConstraintViolationType;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipRole;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreRendererClassificationMethod;
import com.esri.arcgisruntime.internal.jni.CoreRendererNormalizationType;
import com.esri.arcgisruntime.internal.jni.CoreReturnLayerAttachmentOption;
import com.esri.arcgisruntime.internal.jni.CoreRotationType;
import com.esri.arcgisruntime.internal.jni.CoreSceneLocationVisibility;
import com.esri.arcgisruntime.internal.jni.CoreSceneSymbolAnchorPosition;
import com.esri.arcgisruntime.internal.jni.CoreSceneViewTilingScheme;
import com.esri.arcgisruntime.internal.jni.CoreSegment;
import com.esri.arcgisruntime.internal.jni.CoreSelectionMode;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreServiceImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreServiceType;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerPlacement;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.internal.jni.CoreSlopeType;
import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSortOrder;
import com.esri.arcgisruntime.internal.jni.CoreSpaceEffect;
import com.esri.arcgisruntime.internal.jni.CoreSpatialRelationship;
import com.esri.arcgisruntime.internal.jni.CoreStatisticType;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerCapStyle;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerLineStyle3D;
import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;
import com.esri.arcgisruntime.internal.jni.CoreSurfacePlacement;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAnchorPlacementMode;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAngleAlignment;
import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSymbolSizeUnits;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreSyncModel;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTextAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTileCache;
import com.esri.arcgisruntime.internal.jni.CoreTileImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreTimeRelation;
import com.esri.arcgisruntime.internal.jni.CoreTimeUnit;
import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;
import com.esri.arcgisruntime.internal.jni.CoreUSNGGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import com.esri.arcgisruntime.internal.jni.CoreUnit;
import com.esri.arcgisruntime.internal.jni.CoreUnitSystem;
import com.esri.arcgisruntime.internal.jni.CoreUnitType;
import com.esri.arcgisruntime.internal.jni.CoreUnknownLayer;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedLayer;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedRenderer;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationRole;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityFunctionTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityGeometryTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeDataType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceUsageType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagatorFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilitySubnetworkControllerType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalDirectionality;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierTopologyType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.internal.jni.CoreUtmConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreVersionAccess;
import com.esri.arcgisruntime.internal.jni.CoreVerticalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.internal.jni.CoreViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWMSVersion;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreWrapAroundMode;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.layers.AnnotationLayer;
import com.esri.arcgisruntime.layers.AnnotationSublayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.ArcGISSceneLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledSublayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.layers.EncLayer;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.GroupLayer;
import com.esri.arcgisruntime.layers.GroupVisibilityMode;
import com.esri.arcgisruntime.layers.ImageAdjustmentLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.layers.IntegratedMeshLayer;
import com.esri.arcgisruntime.layers.KmlLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.layers.MapSublayerSource;
import com.esri.arcgisruntime.layers.MobileBasemapLayer;
import com.esri.arcgisruntime.layers.OgcFeatureCollectionInfo;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.PointCloudLayer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.layers.RasterSublayerSource;
import com.esri.arcgisruntime.layers.ServiceImageTiledLayer;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.SubtypeFeatureLayer;
import com.esri.arcgisruntime.layers.SubtypeSublayer;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.layers.TableQuerySublayerSource;
import com.esri.arcgisruntime.layers.TableSublayerSource;
import com.esri.arcgisruntime.layers.UnknownLayer;
import com.esri.arcgisruntime.layers.UnsupportedLayer;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.layers.WmsSublayer;
import com.esri.arcgisruntime.layers.WmtsLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.ExpirationType;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.ItemResourceCache;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.mapping.NavigationConstraint;
import com.esri.arcgisruntime.mapping.RasterElevationSource;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.mapping.popup.PopupExpressionEvaluation;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupFieldFormat;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder;
import com.esri.arcgisruntime.mapping.view.AnalysisOverlay;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.GlobeCameraController;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.ImageFrame;
import com.esri.arcgisruntime.mapping.view.ImageOverlay;
import com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.mapping.view.MgrsGrid;
import com.esri.arcgisruntime.mapping.view.OrbitGeoElementCameraController;
import com.esri.arcgisruntime.mapping.view.OrbitLocationCameraController;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.mapping.view.TransformationMatrixCameraController;
import com.esri.arcgisruntime.mapping.view.UsngGrid;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode;
import com.esri.arcgisruntime.ogc.kml.KmlColorMode;
import com.esri.arcgisruntime.ogc.kml.KmlContainer;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPhotoOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlUnitsType;
import com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;
import com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder;
import com.esri.arcgisruntime.ogc.wfs.WfsFeatureTable;
import com.esri.arcgisruntime.ogc.wfs.WfsLayerInfo;
import com.esri.arcgisruntime.ogc.wms.WmsFeature;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.ogc.wmts.WmtsLayerInfo;
import com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.ColorRamp;
import com.esri.arcgisruntime.raster.GeoPackageRaster;
import com.esri.arcgisruntime.raster.ImageServiceRaster;
import com.esri.arcgisruntime.raster.MosaicDatasetRaster;
import com.esri.arcgisruntime.raster.MosaicMethod;
import com.esri.arcgisruntime.raster.MosaicOperation;
import com.esri.arcgisruntime.raster.RGBRenderer;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.RasterCell;
import com.esri.arcgisruntime.raster.SlopeType;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.DashGeometricEffect;
import com.esri.arcgisruntime.symbology.DictionaryRenderer;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyle;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.FillSymbolLayer;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.HatchFillSymbolLayer;
import com.esri.arcgisruntime.symbology.HeatmapRenderer;
import com.esri.arcgisruntime.symbology.LineSymbol;
import com.esri.arcgisruntime.symbology.MarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbolLayer;
import com.esri.arcgisruntime.symbology.ModelSceneSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolygonSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol;
import com.esri.arcgisruntime.symbology.MultilayerSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbolLayer;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.RotationType;
import com.esri.arcgisruntime.symbology.SceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.SolidFillSymbolLayer;
import com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolAnchor;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolSizeUnits;
import com.esri.arcgisruntime.symbology.SymbolStyle;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchParameters;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchResult;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.UnsupportedRenderer;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolElement;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer;
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult;
import com.esri.arcgisruntime.tasks.geocode.LocatorAttribute;
import com.esri.arcgisruntime.tasks.geocode.LocatorInfo;
import com.esri.arcgisruntime.tasks.geocode.SuggestResult;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerResult;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingBoolean;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDouble;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLong;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingRaster;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingUnknownParameter;
import com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityRoute;
import com.esri.arcgisruntime.tasks.networkanalysis.CostAttribute;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionEvent;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuver;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessage;
import com.esri.arcgisruntime.tasks.networkanalysis.Facility;
import com.esri.arcgisruntime.tasks.networkanalysis.Incident;
import com.esri.arcgisruntime.tasks.networkanalysis.NetworkDirectionsSupport;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.RestrictionAttribute;
import com.esri.arcgisruntime.tasks.networkanalysis.Route;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygon;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolyline;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.tasks.networkanalysis.TravelMode;
import com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameterOverrides;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapUpdateMode;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineCapability;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapCapabilities;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncLayerResult;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncParameters;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapUpdatesInfo;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedPackagingStatus;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeJob;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeResult;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesJob;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssetType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategory;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityElement;
import com.esri.arcgisruntime.utilitynetworks.UtilityElementTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityFunctionTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityGeometryTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagator;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagatorFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilitySubnetworkControllerType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalDirectionality;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierTopologyType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceAndCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunction;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionBarrier;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceOrCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

// Conversions between public API types and core types: enums, colors, dates, identifiers and dictionaries.
public final class EnumConverter {

  /**
   * Null maps to null. Only the epoch-millisecond instant is passed, so the Calendar's time zone
   * does not reach the core value.
   */
  public static CoreDateTime toCoreDateTime(Calendar cal) {
    return cal != null ? CoreDateTime.fromMillis(cal.getTimeInMillis()) : null;
  }

  /**
   * Null maps to null. The instant crosses as milliseconds, so anything finer in the core value is
   * not kept.
   */
  public static Calendar toCalendar(CoreDateTime dateTime) {
    return dateTime != null ? CalendarConverter.fromMillis(dateTime.toMillis()) : null;
  }

  /**
   * Splits an ARGB int into channels, with alpha in the top byte. Example: 0x80FF4000 gives alpha
   * 128, red 255, green 64, blue 0. The channels are passed to CoreRGBColor one by one, so no byte
   * swap happens in this direction.
   */
  public static CoreColor toCoreColor(int color) {
    // The mask is needed because >> sign-extends. For 0xFF000000 the int is negative, and the
    // shift alone would give -1 instead of 255.
    int alpha = (color >> 24) & 0xff;
    int red = (color >> 16) & 0xff;
    int green = (color >> 8) & 0xff;
    int blue = color & 0xff;

    return new CoreRGBColor((short) red, (short) green, (short) blue, (short) alpha);
  }

  // Converts a CoreRGBColor to an argb int by swapping its lowest and third byte
  public static int toArgb(CoreColor argbColor) {
    Preconditions.checkNotNull(argbColor, "color");

    // Any CoreColor other than CoreRGBColor is rejected with UnsupportedOperationException.
    if (argbColor instanceof CoreRGBColor) {
      // getColorValue is narrowed to int, so only its low 32 bits take part in the swap.
      int colorValue = (int) ((CoreRGBColor) argbColor).getColorValue();
      // Worked example: 0x80112233 becomes 0x80332211. Alpha in the top byte and the byte at bits
      // 8 to 15 stay in place, while bytes 0 and 2 trade places.
      return (colorValue & 0xff0000) >> 16 | (~0xff00ff & colorValue | (colorValue & 0xff) << 16);
    } else {
      throw new UnsupportedOperationException("Cannot convert " + argbColor.getClass().getSimpleName() + " to argb");
    }
  }

  /**
   * Returns null for a null GUID or for one whose string form is empty. UUID.fromString throws
   * IllegalArgumentException if the remaining text is not a valid UUID.
   */
  public static UUID toUuid(CoreGUID coreGuid) {
    if (coreGuid != null) {
      String guidString = coreGuid.toString();
      if (StringUtils.isNotEmpty(guidString)) {
        // java.util.UUID does not accept the surrounding braces
        guidString = guidString.replaceAll("^\\{|\\}$", "");
        // The regex removes at most one leading '{' and one trailing '}', so "{abc}" becomes
        // "abc".
        return UUID.fromString(guidString);
      }
    }
    return null;
  }

  /**
   * A null uuid throws NullPointerException from toString() here, while toUuid maps null to null.
   * UUID.toString gives the lowercase hyphenated form without braces.
   */
  public static CoreGUID toCoreGuid(UUID uuid) {
    return new CoreGUID(uuid.toString());
  }

  /**
   * Null maps to null. Each supported FeatureSet type is unwrapped through its getInternal(), and
   * any other implementation throws UnsupportedOperationException. The first matching instanceof
   * test decides, so the order matters for a type that matches more than one.
   */
  public static CoreElement toCoreElement(FeatureSet featureSet) {
    CoreElement coreElement;
    if (featureSet == null) {
      return null;
    } else if (featureSet instanceof FeatureQueryResult) {
      coreElement = CoreElement.fromFeatureQueryResult(((FeatureQueryResult) featureSet).getInternal());
    } else if (featureSet instanceof FeatureCollectionTable) {
      coreElement = CoreElement.fromFeatureCollectionTable(((FeatureCollectionTable) featureSet).getInternal());
    } else if (featureSet instanceof GeoprocessingFeatureSet) {
      coreElement = CoreElement.fromGeoprocessingFeatureSet(((GeoprocessingFeatureSet) featureSet).getInternal());
    } else if (featureSet instanceof RelatedFeatureQueryResult) {
      coreElement = CoreElement.fromRelatedFeatureQueryResult(((RelatedFeatureQueryResult) featureSet).getInternal());
    } else {
      throw new UnsupportedOperationException("Conversion from FeatureSet to CoreElement not supported.");
    }
    return coreElement;
  }

  /**
   * Wraps a core dictionary with string keys as a map.
   *
   * @param coreDictionary core dictionary
   * @return map backed by the core dictionary, or null if it is null
   */
  public static CoreDictionaryMap2<String, ?> toDictionaryMap(CoreDictionary coreDictionary) {
    if (coreDictionary == null) {
      return null;
    }

    // Only STRING keys are supported, and values may be STRING or VARIANT. Any other combination
    // throws UnsupportedOperationException instead of returning a map.
    CoreValueType keyType = coreDictionary.getKeyType();
    if (keyType != CoreValueType.STRING) {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, key of type " + keyType);
    }
    CoreValueType valueType = coreDictionary.getValueType();
    if (valueType == CoreValueType.STRING) {
      return new CoreDictionaryMap2<String, String>(coreDictionary);
    } else if (valueType == CoreValueType.VARIANT) {
      return new CoreDictionaryMap2<String, Object>(coreDictionary);
    } else {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, value of type " + valueType);
    }
  }

  /**
   * Null is rejected before the switch. The default branch is reached only if CoreAngularUnitId
   * gains a constant that is not listed here. Keep this method and toCoreAngularUnitId in step so
   * unit ids round-trip.
   */
  public static AngularUnitId toAngularUnitId(CoreAngularUnitId coreAngularUnitId) {
    AngularUnitId angularUnitId;
    Preconditions.checkNotNull(coreAngularUnitId, "coreAngularUnitId");
    switch (coreAngularUnitId) {
      case DEGREES:
        angularUnitId = AngularUnitId.DEGREES;
        break;
      case GRADS:
        angularUnitId = AngularUnitId.GRADS;
        break;
      case MINUTES:
        angularUnitId = AngularUnitId.MINUTES;
        break;
      case OTHER:
        angularUnitId = AngularUnitId.OTHER;
        break;
      case RADIANS:
        angularUnitId = AngularUnitId.RADIANS;
        break;
      case SECONDS:
        angularUnitId = AngularUnitId.SECONDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAngularUnitId " + coreAngularUnitId + " to AngularUnitId not supported.");
    }
    return angularUnitId;
  }

  /**
   * Inverse of toAngularUnitId: each constant maps to the one with the same name.
   */
  public static CoreAngularUnitId toCoreAngularUnitId(AngularUnitId angularUnitId) {
    CoreAngularUnitId coreAngularUnitId;
    Preconditions.checkNotNull(angularUnitId, "angularUnitId");
    switch (angularUnitId) {
      case DEGREES:
        coreAngularUnitId = CoreAngularUnitId.DEGREES;
        break;
      case GRADS:
        coreAngularUnitId = CoreAngularUnitId.GRADS;
        break;
      case MINUTES:
        coreAngularUnitId = CoreAngularUnitId.MINUTES;
        break;
      case OTHER:
        coreAngularUnitId = CoreAngularUnitId.OTHER;
        break;
      case RADIANS:
        coreAngularUnitId = CoreAngularUnitId.RADIANS;
        break;
      case SECONDS:
        coreAngularUnitId = CoreAngularUnitId.SECONDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AngularUnitId " + angularUnitId + " to CoreAngularUnitId not supported.");
    }
    return coreAngularUnitId;
  }

  /**
   * Public names use underscores (EASE_IN_QUAD) and core names do not (EASEINQUAD). A new curve
   * needs an explicit case here, or it throws UnsupportedOperationException.
   */
  public static CoreAnimationCurve toCoreAnimationCurve(AnimationCurve animationCurve) {
    CoreAnimationCurve coreAnimationCurve;
    Preconditions.checkNotNull(animationCurve, "animationCurve");
    switch (animationCurve) {
      case LINEAR:
        coreAnimationCurve = CoreAnimationCurve.LINEAR;
        break;
      case EASE_IN_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUAD;
        break;
      case EASE_OUT_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUAD;
        break;
      case EASE_IN_OUT_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUAD;
        break;
      case EASE_IN_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEINCUBIC;
        break;
      case EASE_OUT_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTCUBIC;
        break;
      case EASE_IN_OUT_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTCUBIC;
        break;
      case EASE_IN_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUART;
        break;
      case EASE_OUT_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUART;
        break;
      case EASE_IN_OUT_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUART;
        break;
      case EASE_IN_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUINT;
        break;
      case EASE_OUT_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUINT;
        break;
      case EASE_IN_OUT_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUINT;
        break;
      case EASE_IN_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEINSINE;
        break;
      case EASE_OUT_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTSINE;
        break;
      case EASE_IN_OUT_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTSINE;
        break;
      case EASE_IN_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEINEXPO;
        break;
      case EASE_OUT_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTEXPO;
        break;
      case EASE_IN_OUT_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTEXPO;
        break;
      case EASE_IN_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEINCIRC;
        break;
      case EASE_OUT_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTCIRC;
        break;
      case EASE_IN_OUT_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTCIRC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AnimationCurve " + animationCurve + " to CoreAnimationCurve not supported.");
    }

    return coreAnimationCurve;
  }

  /**
   * Maps constants by identical names. A core mode that is not listed throws
   * UnsupportedOperationException.
   */
  public static AntiAliasingMode toAntiAliasingMode(CoreAntialiasingMode coreAntialiasingMode) {
    AntiAliasingMode antiAliasingMode;
    Preconditions.checkNotNull(coreAntialiasingMode, "coreAntialiasingMode");
    switch (coreAntialiasingMode) {
      case BEST:
        antiAliasingMode = AntiAliasingMode.BEST;
        break;
      case FAST:
        antiAliasingMode = AntiAliasingMode.FAST;
        break;
      case FASTEST:
        antiAliasingMode = AntiAliasingMode.FASTEST;
        break;
      case NONE:
        antiAliasingMode = AntiAliasingMode.NONE;
        break;
      case NORMAL:
        antiAliasingMode = AntiAliasingMode.NORMAL;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAntialiasingMode " + coreAntialiasingMode + " to AntiAliasingMode not supported.");
    }
    return antiAliasingMode;
  }

  /**
   * UNKNOWN is mapped like any other value, so only a core constant that is missing from this list
   * throws.
   */
  public static ArcGISFeatureLayerInfo.ServiceType toArcGISFeatureLayerInfoServiceType(
      CoreArcGISFeatureLayerInfoServiceType coreArcGISFeatureLayerInfoServiceType) {
    ArcGISFeatureLayerInfo.ServiceType serviceType;
    Preconditions.checkNotNull(coreArcGISFeatureLayerInfoServiceType, "coreArcGISFeatureLayerInfoServiceType");
    switch (coreArcGISFeatureLayerInfoServiceType) {
      case ANNOTATION_LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.ANNOTATION_LAYER;
        break;
      case GROUP_LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.GROUP_LAYER;
        break;
      case LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.LAYER;
        break;
      case TABLE:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.TABLE;
        break;
      case UNKNOWN:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreArcGISFeatureLayerInfoServiceType " + coreArcGISFeatureLayerInfoServiceType
                + " to ArcGISFeatureLayerInfo.ServiceType not supported.");
    }

    return serviceType;
  }

  /**
   * UNKNOWN maps to UNKNOWN. Only a core sublayer type that is not listed here throws.
   */
  public static ArcGISMapServiceSublayerInfo.ServiceType toArcGISMapServiceSublayerInfoServiceType(
      CoreArcGISMapServiceSublayerType coreArcGISMapServiceSublayerType) {
    ArcGISMapServiceSublayerInfo.ServiceType serviceType;
    Preconditions
        .checkNotNull(coreArcGISMapServiceSublayerType, "coreArcGISMapServiceSublayerType");
    switch (coreArcGISMapServiceSublayerType) {
      case FEATURE_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.FEATURE_LAYER;
        break;
      case GROUP_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.GROUP_LAYER;
        break;
      case NETWORK_ANALYSIS_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.NETWORK_ANALYSIS_LAYER;
        break;
      case RASTER_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.RASTER_LAYER;
        break;
      case TABLE:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.TABLE;
        break;
      case UNKNOWN:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreArcGISMapServiceSublayerType " + coreArcGISMapServiceSublayerType
                + " to ArcGISMapServiceSublayerInfo.ServiceType not supported.");
    }

    return serviceType;
  }

  /**
   * Core names lack the underscore (SQUAREFEET versus SQUARE_FEET). This method and
   * toCoreAreaUnitId must list the same eleven units so values round-trip.
   */
  public static AreaUnitId toAreaUnitId(CoreAreaUnitId coreAreaUnitId) {
    AreaUnitId areaUnitId;
    Preconditions.checkNotNull(coreAreaUnitId, "coreAreaUnitId");
    switch (coreAreaUnitId) {
      case ACRES:
        areaUnitId = AreaUnitId.ACRES;
        break;
      case HECTARES:
        areaUnitId = AreaUnitId.HECTARES;
        break;
      case OTHER:
        areaUnitId = AreaUnitId.OTHER;
        break;
      case SQUARECENTIMETERS:
        areaUnitId = AreaUnitId.SQUARE_CENTIMETERS;
        break;
      case SQUAREDECIMETERS:
        areaUnitId = AreaUnitId.SQUARE_DECIMETERS;
        break;
      case SQUAREFEET:
        areaUnitId = AreaUnitId.SQUARE_FEET;
        break;
      case SQUAREKILOMETERS:
        areaUnitId = AreaUnitId.SQUARE_KILOMETERS;
        break;
      case SQUAREMETERS:
        areaUnitId = AreaUnitId.SQUARE_METERS;
        break;
      case SQUAREMILES:
        areaUnitId = AreaUnitId.SQUARE_MILES;
        break;
      case SQUAREMILLIMETERS:
        areaUnitId = AreaUnitId.SQUARE_MILLIMETERS;
        break;
      case SQUAREYARDS:
        areaUnitId = AreaUnitId.SQUARE_YARDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAreaUnitId " + coreAreaUnitId + " to AreaUnitId not supported.");
    }
    return areaUnitId;
  }

  /**
   * Inverse of toAreaUnitId, which adds the underscore back for each square unit.
   */
  public static CoreAreaUnitId toCoreAreaUnitId(AreaUnitId areaUnitId) {
    CoreAreaUnitId coreAreaUnitId;
    Preconditions.checkNotNull(areaUnitId, "areaUnitId");
    switch (areaUnitId) {
      case ACRES:
        coreAreaUnitId = CoreAreaUnitId.ACRES;
        break;
      case HECTARES:
        coreAreaUnitId = CoreAreaUnitId.HECTARES;
        break;
      case OTHER:
        coreAreaUnitId = CoreAreaUnitId.OTHER;
        break;
      case SQUARE_CENTIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUARECENTIMETERS;
        break;
      case SQUARE_DECIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREDECIMETERS;
        break;
      case SQUARE_FEET:
        coreAreaUnitId = CoreAreaUnitId.SQUAREFEET;
        break;
      case SQUARE_KILOMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREKILOMETERS;
        break;
      case SQUARE_METERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMETERS;
        break;
      case SQUARE_MILES:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMILES;
        break;
      case SQUARE_MILLIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMILLIMETERS;
        break;
      case SQUARE_YARDS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREYARDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AreaUnitId " + areaUnitId + " to CoreAreaUnitId not supported.");
    }
    return coreAreaUnitId;
  }

  /**
   * HORIZONONLY maps to HORIZON_ONLY, and the other names match. Keep this in step with
   * toCoreAtmosphereEffect.
   */
  public static AtmosphereEffect toAtmosphereEffect(CoreAtmosphereEffect coreAtmosphereEffect) {
    AtmosphereEffect atmosphereEffect;
    Preconditions.checkNotNull(coreAtmosphereEffect, "coreAtmosphereEffect");
    switch (coreAtmosphereEffect) {
      case HORIZONONLY:
        atmosphereEffect = AtmosphereEffect.HORIZON_ONLY;
        break;
      case NONE:
        atmosphereEffect = AtmosphereEffect.NONE;
        break;
      case REALISTIC:
        atmosphereEffect = AtmosphereEffect.REALISTIC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAtmosphereEffect " + coreAtmosphereEffect + " to AtmosphereEffect not supported.");
    }
    return atmosphereEffect;
  }

  public static CoreAtmosphereEffect toCoreAtmosphereEffect(AtmosphereEffect atmosphereEffect) {
    CoreAtmosphereEffect coreAtmosphereEffect;
    Preconditions.checkNotNull(atmosphereEffect, "atmosphereEffect");
    switch (atmosphereEffect) {
      case HORIZON_ONLY:
        coreAtmosphereEffect = CoreAtmosphereEffect.HORIZONONLY;
        break;
      case NONE:
        coreAtmosphereEffect = CoreAtmosphereEffect.NONE;
        break;
      case REALISTIC:
        coreAtmosphereEffect = CoreAtmosphereEffect.REALISTIC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AtmosphereEffect " + atmosphereEffect + " to CoreAtmosphereEffect not supported.");
    }

    return coreAtmosphereEffect;
  }

  /**
   * The three directions map one to one by name. toCoreAttachmentSyncDirection is the inverse and
   * must list the same constants.
   */
  public static GenerateGeodatabaseParameters.AttachmentSyncDirection toAttachmentSyncDirection(
      CoreAttachmentSyncDirection coreAttachmentSyncDirection) {
    GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection;
    Preconditions.checkNotNull(coreAttachmentSyncDirection, "coreAttachmentSyncDirection");
    switch (coreAttachmentSyncDirection) {
      case UPLOAD:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
        break;
      case BIDIRECTIONAL:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
        break;
      case NONE:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAttachmentSyncDirection " + coreAttachmentSyncDirection
                + " to GenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
    }
    return attachmentSyncDirection;
  }

  public static CoreAttachmentSyncDirection toCoreAttachmentSyncDirection(
      GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {
    CoreAttachmentSyncDirection coreAttachmentSyncDirection;
    Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
    switch (attachmentSyncDirection) {
      case UPLOAD:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.UPLOAD;
        break;
      case BIDIRECTIONAL:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.BIDIRECTIONAL;
        break;
      case NONE:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.NONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from GenerateGeodatabaseParameters.AttachmentSyncDirection " + attachmentSyncDirection + " to CoreGenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
    }
    return coreAttachmentSyncDirection;
  }

  /**
   * Decodes a bit mask. Bit 0 is ACTIVE, 1 is NOT_VISIBLE, 2 is OUT_OF_SCALE, 3 is LOADING, 4 is
   * ERROR and 5 is WARNING; higher bits are ignored. Example: 9 (0b1001) gives ACTIVE and LOADING.
   */
  public static EnumSet<LayerViewStatus> toLayerViewStatuses(int statuses) {

    List<LayerViewStatus> statusList = new ArrayList<>();

    if ((statuses & 1) == 0x01) {
      statusList.add(LayerViewStatus.ACTIVE);
    }

    if ((statuses & 2) == 0x02) {
      statusList.add(LayerViewStatus.NOT_VISIBLE);
    }

    if ((statuses & 4) == 0x04) {
      statusList.add(LayerViewStatus.OUT_OF_SCALE);
    }

    if ((statuses & 8) == 0x08) {
      statusList.add(LayerViewStatus.LOADING);
    }

    if ((statuses & 16) == 0x10) {
      statusList.add(LayerViewStatus.ERROR);
    }

    if ((statuses & 32) == 0x20) {
      statusList.add(LayerViewStatus.WARNING);
    }

    // EnumSet.copyOf needs a non-empty collection when given a plain list. A mask with none of the
    // six bits set throws IllegalArgumentException instead of returning an empty set.
    return EnumSet.copyOf(statusList);
  }

// Maps enum values between the public API and the core layer, each direction in its own
// conversion method.
  /**
   * Converts public to core only. Each case maps to the core constant with the same words and no
   * underscores, e.g. TOPOGRAPHIC_VECTOR to TOPOGRAPHICVECTOR.
   */
  public static CoreBasemapType toCoreBasemapType(Basemap.Type type) {
    // Null must be rejected before the switch, because switching on a null enum reference throws
    // NullPointerException. Every method in this class does this check first.
    Preconditions.checkNotNull(type, "type");
    switch (type) {
      // Core constant names drop the underscores of the public names, so OPEN_STREET_MAP becomes
      // OPENSTREETMAP. Because of that, looking up a constant with valueOf(name()) would fail, and
      // each value is mapped by hand.
      case OPEN_STREET_MAP:
        return CoreBasemapType.OPENSTREETMAP;

      case IMAGERY:
        return CoreBasemapType.IMAGERY;

      case IMAGERY_WITH_LABELS:
        return CoreBasemapType.IMAGERYWITHLABELS;

      case LIGHT_GRAY_CANVAS:
        return CoreBasemapType.LIGHTGRAYCANVAS;

      case NATIONAL_GEOGRAPHIC:
        return CoreBasemapType.NATIONALGEOGRAPHIC;

      case OCEANS:
        return CoreBasemapType.OCEANS;

      case STREETS:
        return CoreBasemapType.STREETS;

      case TERRAIN_WITH_LABELS:
        return CoreBasemapType.TERRAINWITHLABELS;

      case TOPOGRAPHIC:
        return CoreBasemapType.TOPOGRAPHIC;

      case DARK_GRAY_CANVAS_VECTOR:
        return CoreBasemapType.DARKGRAYCANVASVECTOR;

      case IMAGERY_WITH_LABELS_VECTOR:
        return CoreBasemapType.IMAGERYWITHLABELSVECTOR;

      case LIGHT_GRAY_CANVAS_VECTOR:
        return CoreBasemapType.LIGHTGRAYCANVASVECTOR;

      case NAVIGATION_VECTOR:
        return CoreBasemapType.NAVIGATIONVECTOR;

      case STREETS_NIGHT_VECTOR:
        return CoreBasemapType.STREETSNIGHTVECTOR;

      case STREETS_VECTOR:
        return CoreBasemapType.STREETSVECTOR;

      case STREETS_WITH_RELIEF_VECTOR:
        return CoreBasemapType.STREETSWITHRELIEFVECTOR;

      case TERRAIN_WITH_LABELS_VECTOR:
        return CoreBasemapType.TERRAINWITHLABELSVECTOR;

      case TOPOGRAPHIC_VECTOR:
        return CoreBasemapType.TOPOGRAPHICVECTOR;

      // This is reached only when Basemap.Type has a constant with no case above. Adding a basemap
      // type needs a case here, or the conversion throws UnsupportedOperationException at run time
      // rather than failing at compile time.
      default:
        throw new UnsupportedOperationException("Conversion from Basemap.Type " + type + " to CoreBasemap.Type not supported.");
    }
  }

  /**
   * Converts core to public. This must stay the inverse of toCoreBingMapsLayerStyle, so that a
   * style sent to the core comes back unchanged.
   */
  public static BingMapsLayer.Style toBingMapsLayerStyle(CoreBingMapsLayerStyle coreStyle) {
    Preconditions.checkNotNull(coreStyle, "coreBingMapsLayerStyle");
    switch (coreStyle) {
      case AERIAL:
        return BingMapsLayer.Style.AERIAL;

      case HYBRID:
        return BingMapsLayer.Style.HYBRID;

      case ROAD:
        return BingMapsLayer.Style.ROAD;

      default:
        throw new UnsupportedOperationException("Conversion from CoreBingMapsLayerStyle " + coreStyle + " to BingMapsLayer.Style not supported.");
    }
  }

  /**
   * Converts public to core. This is the inverse of toBingMapsLayerStyle, and a constant added to
   * either enum needs a case in both methods.
   */
  public static CoreBingMapsLayerStyle toCoreBingMapsLayerStyle(BingMapsLayer.Style style) {
    Preconditions.checkNotNull(style, "style");
    switch (style) {
      case AERIAL:
        return CoreBingMapsLayerStyle.AERIAL;

      case HYBRID:
        return CoreBingMapsLayerStyle.HYBRID;

      case ROAD:
        return CoreBingMapsLayerStyle.ROAD;

      default:
        throw new UnsupportedOperationException("Conversion from BingMapsLayer.Style " + style + " to CoreBingMapsLayer.Style not supported.");
    }
  }

  /**
   * Core RELATEDONLY maps to public RELATED_ONLY. This must stay the inverse of
   * toCoreDestinationTableRowFilter so the filter round-trips.
   */
  public static GenerateOfflineMapParameters.DestinationTableRowFilter toDestinationTableRowFilter(CoreDestinationTableRowFilter
      coreDestinationTableRowFilter) {
    Preconditions.checkNotNull(coreDestinationTableRowFilter, "coreDestinationTableRowFilter");
    switch (coreDestinationTableRowFilter) {
      case ALL:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.ALL;

      case RELATEDONLY:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.RELATED_ONLY;

      default:
        throw new UnsupportedOperationException("Conversion from CoreDestinationTableRowFilter " + coreDestinationTableRowFilter
            + " to GenerateOfflineMapParameters.DestinationTableRowFilter not supported.");
    }
  }

  /**
   * Public RELATED_ONLY maps to core RELATEDONLY, the reverse of toDestinationTableRowFilter.
   */
  public static CoreDestinationTableRowFilter toCoreDestinationTableRowFilter(GenerateOfflineMapParameters.DestinationTableRowFilter
      destinationTableRowFilter) {
    Preconditions.checkNotNull(destinationTableRowFilter, "destinationTableRowFilter");
    switch (destinationTableRowFilter) {
      case ALL:
        return CoreDestinationTableRowFilter.ALL;

      case RELATED_ONLY:
        return CoreDestinationTableRowFilter.RELATEDONLY;

      default:
        throw new UnsupportedOperationException("Conversion from GenerateOfflineMapParameters.DestinationTableRowFilter "
            + destinationTableRowFilter + " to CoreGenerateOfflineMapParameters.DestinationTableRowFilter not supported.");
    }
  }

  /**
   * Only IN_PROGRESS and COMPLETED are mapped. Any other core status falls to the default and
   * throws.
   */
  public static DrawStatus toDrawStatus(CoreDrawStatus coreDrawStatus) {
    Preconditions.checkNotNull(coreDrawStatus, "coreDrawStatus");
    switch (coreDrawStatus) {
      case IN_PROGRESS:
        return DrawStatus.IN_PROGRESS;

      case COMPLETED:
        return DrawStatus.COMPLETED;

      default:
        throw new UnsupportedOperationException("Conversion from CoreDrawStatus " + coreDrawStatus + " to DrawStatus not supported.");
    }
  }

  /**
   * NONE and UNKNOWN are separate constants on both sides and must not be merged. The arrow tools
   * gain underscores in the public names, e.g. LEFTARROW to LEFT_ARROW, and AUTOCOMPLETEPOLYGON to
   * AUTO_COMPLETE_POLYGON.
   */
  public static FeatureTemplate.DrawingTool toDrawingTool(CoreDrawingTool coreDrawingTool) {
    Preconditions.checkNotNull(coreDrawingTool, "coreDrawingTool");
    switch (coreDrawingTool) {
      case RECTANGLE:
        return FeatureTemplate.DrawingTool.RECTANGLE;

      case ELLIPSE:
        return FeatureTemplate.DrawingTool.ELLIPSE;

      case CIRCLE:
        return FeatureTemplate.DrawingTool.CIRCLE;

      case LINE:
        return FeatureTemplate.DrawingTool.LINE;

      case TEXT:
        return FeatureTemplate.DrawingTool.TEXT;

      case FREEHAND:
        return FeatureTemplate.DrawingTool.FREEHAND;

      case LEFTARROW:
        return FeatureTemplate.DrawingTool.LEFT_ARROW;

      case RIGHTARROW:
        return FeatureTemplate.DrawingTool.RIGHT_ARROW;

      case UPARROW:
        return FeatureTemplate.DrawingTool.UP_ARROW;

      case DOWNARROW:
        return FeatureTemplate.DrawingTool.DOWN_ARROW;

      case POLYGON:
        return FeatureTemplate.DrawingTool.POLYGON;

      case AUTOCOMPLETEPOLYGON:
        return FeatureTemplate.DrawingTool.AUTO_COMPLETE_POLYGON;

      case NONE:
        return FeatureTemplate.DrawingTool.NONE;

      case POINT:
        return FeatureTemplate.DrawingTool.POINT;

      case UNKNOWN:
        return FeatureTemplate.DrawingTool.UNKNOWN;

      case TRIANGLE:
        return FeatureTemplate.DrawingTool.TRIANGLE;

      // A core drawing tool added without a case here makes reading the template throw instead of
      // giving UNKNOWN.
      default:
        throw new UnsupportedOperationException("Conversion from CoreDrawingTool " + coreDrawingTool + " to FeatureTemplate.DrawingTool not supported.");
    }
  }

  /**
   * Core to public. This must stay the inverse of toCoreAreaSymbolizationType.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType toAreaSymbolizationType(CoreENCAreaSymbolizationType coreENCAreaSymbolizationType) {
    Preconditions.checkNotNull(coreENCAreaSymbolizationType, "coreENCAreaSymbolizationType");
    switch (coreENCAreaSymbolizationType) {
      case PLAIN:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.PLAIN;

      case SYMBOLIZED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.SYMBOLIZED;

      default:
        throw new UnsupportedOperationException("Conversion from CoreENCAreaSymbolizationType " + coreENCAreaSymbolizationType
            + " to EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType not supported.");
    }
  }

  /**
   * Public to core. This must stay the inverse of toAreaSymbolizationType.
   */
  public static CoreENCAreaSymbolizationType toCoreAreaSymbolizationType(EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType
      areaSymbolizationType) {
    Preconditions.checkNotNull(areaSymbolizationType, "areaSymbolizationType");
    switch (areaSymbolizationType) {
      case PLAIN:
        return CoreENCAreaSymbolizationType.PLAIN;

      case SYMBOLIZED:
        return CoreENCAreaSymbolizationType.SYMBOLIZED;

      default:
        throw new UnsupportedOperationException("Conversion from EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType "
            + areaSymbolizationType + " to CoreEncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType not supported.");
    }
  }

  /**
   * Core to public. This must stay the inverse of toCoreColorScheme.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme toColorScheme(CoreENCColorScheme coreENCColorScheme) {
    Preconditions.checkNotNull(coreENCColorScheme, "coreENCColorScheme");
    switch (coreENCColorScheme) {
      case DAY:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DAY;

      case DUSK:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DUSK;

      case NIGHT:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.NIGHT;

      default:
        throw new UnsupportedOperationException("Conversion from CoreENCColorScheme " + coreENCColorScheme
            + " to EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme not supported.");
    }
  }

  /**
   * Public to core. This must stay the inverse of toColorScheme.
   */
  public static CoreENCColorScheme toCoreColorScheme(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme colorScheme) {
    Preconditions.checkNotNull(colorScheme, "colorScheme");
    switch (colorScheme) {
      case DAY:
        return CoreENCColorScheme.DAY;

      case DUSK:
        return CoreENCColorScheme.DUSK;

      case NIGHT:
        return CoreENCColorScheme.NIGHT;

      default:
        throw new UnsupportedOperationException("Conversion from EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme " + colorScheme
            + " to CoreEncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme not supported.");
    }
  }

  /**
   * Only the unit constant is mapped here. No depth values are converted.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits toDisplayDepthUnits(CoreENCDisplayDepthUnits coreENCDisplayDepthUnits) {
    Preconditions.checkNotNull(coreENCDisplayDepthUnits, "coreENCDisplayDepthUnits");
    switch (coreENCDisplayDepthUnits) {
      case METERS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.METERS;

      case FEET:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FEET;

      case FATHOMS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FATHOMS;

      default:
        throw new UnsupportedOperationException("Conversion from CoreENCDisplayDepthUnits " + coreENCDisplayDepthUnits
            + " to EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits not supported.");
    }
  }

  /**
   * Public to core. This must stay the inverse of toDisplayDepthUnits.
   */
  public static CoreENCDisplayDepthUnits toCoreDisplayDepthUnits(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits displayDepthUnits) {
    Preconditions.checkNotNull(displayDepthUnits, "displayDepthUnits");
    switch (displayDepthUnits) {
      case METERS:
        return CoreENCDisplayDepthUnits.METERS;

      case FEET:
        return CoreENCDisplayDepthUnits.FEET;

      case FATHOMS:
        return CoreENCDisplayDepthUnits.FATHOMS;

      default:
        throw new UnsupportedOperationException("Conversion from EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits " + displayDepthUnits
            + " to CoreEncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits not supported.");
    }
  }

  /**
   * Core PAPERCHART maps to public PAPER_CHART, the reverse of toCorePointSymbolizationType.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType toPointSymbolizationType(CoreENCPointSymbolizationType coreENCPointSymbolizationType) {
    Preconditions.checkNotNull(coreENCPointSymbolizationType, "coreENCPointSymbolizationType");
    switch (coreENCPointSymbolizationType) {
      case PAPERCHART:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.PAPER_CHART;

      case SIMPLIFIED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.SIMPLIFIED;

      default:
        throw new UnsupportedOperationException("Conversion from CoreENCPointSymbolizationType " + coreENCPointSymbolizationType
            + " to EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType not supported.");
    }
  }

  /**
   * Public PAPER_CHART maps to core PAPERCHART, the reverse of toPointSymbolizationType.
   */
  public static CoreENCPointSymbolizationType toCorePointSymbolizationType(EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType
      pointSymbolizationType) {
    Preconditions.checkNotNull(pointSymbolizationType, "pointSymbolizationType");
    switch (pointSymbolizationType) {
      case PAPER_CHART:
        return CoreENCPointSymbolizationType.PAPERCHART;

      case SIMPLIFIED:
        return CoreENCPointSymbolizationType.SIMPLIFIED;

      default:
        throw new UnsupportedOperationException("Conversion from EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType "
            + pointSymbolizationType + " to CoreEncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType not supported.");
    }
  }

  /**
   * UNKNOWN from the core maps to UNKNOWN and does not throw. Only a core constant with no case
   * here reaches the default.
   */
  public static EditResult.EditOperation toEditOperation(CoreEditOperation coreEditOperation) {
    Preconditions.checkNotNull(coreEditOperation, "coreEditOperation");
    switch (coreEditOperation) {
      case ADD:
        return EditResult.EditOperation.ADD;

      case DELETE:
        return EditResult.EditOperation.DELETE;

      case UPDATE:
        return EditResult.EditOperation.UPDATE;

      case UNKNOWN:
        return EditResult.EditOperation.UNKNOWN;

      default:
        throw new UnsupportedOperationException("Conversion from CoreEditOperation " + coreEditOperation + " to EditResult.EditOperation not supported.");
    }
  }

  /**
   * An UNKNOWN core domain maps to ErrorDomain.UNKNOWN. Any other unlisted domain throws
   * UnsupportedOperationException.
   */
  public static ArcGISRuntimeException.ErrorDomain toErrorDomain(CoreErrorDomainType coreErrorDomainType) {
    Preconditions.checkNotNull(coreErrorDomainType, "coreErrorDomainType");
    switch (coreErrorDomainType) {
      case ARCGISRUNTIME:
        return ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME;

      case ARCGISSERVER:
        return ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER;

      case UNKNOWN:
        return ArcGISRuntimeException.ErrorDomain.UNKNOWN;

      default:
        throw new UnsupportedOperationException("Conversion from CoreErrorDomainType " + coreErrorDomainType
            + " to ArcGISRuntimeException.ErrorDomain not supported.");
    }
  }

  /**
   * The names match on both sides, but the mapping is still spelled out per case, so renaming or
   * reordering either enum cannot silently change the result.
   */
  public static ExpirationType toExpirationType(CoreExpirationType coreExpirationType) {
    Preconditions.checkNotNull(coreExpirationType, "coreExpirationType");
    switch (coreExpirationType) {
      case ALLOW_EXPIRED_ACCESS:
        return ExpirationType.ALLOW_EXPIRED_ACCESS;

      case PREVENT_EXPIRED_ACCESS:
        return ExpirationType.PREVENT_EXPIRED_ACCESS;

      default:
        throw new UnsupportedOperationException("Conversion from CoreExpirationType " + coreExpirationType + " to ExpirationType not supported.");
    }
  }

  /**
   * Core to public. ABSOLUTEHEIGHT and BASEHEIGHT gain underscores. This must stay the inverse of
   * toCoreExtrusionMode.
   */
  public static Renderer.SceneProperties.ExtrusionMode toExtrusionMode(CoreExtrusionMode coreExtrusionMode) {
    Preconditions.checkNotNull(coreExtrusionMode, "coreExtrusionMode");
    switch (coreExtrusionMode) {
      case ABSOLUTEHEIGHT:
        return Renderer.SceneProperties.ExtrusionMode.ABSOLUTE_HEIGHT;

      case BASEHEIGHT:
        return Renderer.SceneProperties.ExtrusionMode.BASE_HEIGHT;

      case MAXIMUM:
        return Renderer.SceneProperties.ExtrusionMode.MAXIMUM;

      case MINIMUM:
        return Renderer.SceneProperties.ExtrusionMode.MINIMUM;

      case NONE:
        return Renderer.SceneProperties.ExtrusionMode.NONE;

      default:
        throw new UnsupportedOperationException("Conversion from CoreExtrusionMode " + coreExtrusionMode
            + " to Renderer.SceneProperties.ExtrusionMode not supported.");
    }
  }

  /**
   * Public to core. Underscores are dropped, e.g. BASE_HEIGHT becomes BASEHEIGHT. This must stay
   * the inverse of toExtrusionMode.
   */
  public static CoreExtrusionMode toCoreExtrusionMode(Renderer.SceneProperties.ExtrusionMode extrusionMode) {
    Preconditions.checkNotNull(extrusionMode, "extrusionMode");
    switch (extrusionMode) {
      case ABSOLUTE_HEIGHT:
        return CoreExtrusionMode.ABSOLUTEHEIGHT;

      case BASE_HEIGHT:
        return CoreExtrusionMode.BASEHEIGHT;

      case MAXIMUM:
        return CoreExtrusionMode.MAXIMUM;

      case MINIMUM:
        return CoreExtrusionMode.MINIMUM;

      case NONE:
        return CoreExtrusionMode.NONE;

      default:
        throw new UnsupportedOperationException("Conversion from Renderer.SceneProperties.ExtrusionMode " + extrusionMode
            + " to CoreRenderer.SceneProperties.ExtrusionMode not supported.");
    }
  }

/**
 * Enum conversion methods between API Enums and Core Enums.
 */
	/**
	 * Converts a core rendering mode to the API one. Null is rejected before the switch, with the
	 * argument name passed for the message. A constant with no case here lands in default and
	 * throws UnsupportedOperationException until it is mapped.
	 */
	public static FeatureLayer.RenderingMode toRenderingMode(CoreFeatureRenderingMode coreFeatureRenderingMode) {
		Preconditions.checkNotNull(coreFeatureRenderingMode, "coreFeatureRenderingMode");

		FeatureLayer.RenderingMode renderingMode;
		switch (coreFeatureRenderingMode) {

		case AUTOMATIC:
			renderingMode = FeatureLayer.RenderingMode.AUTOMATIC;
			break;

		case STATIC:
			renderingMode = FeatureLayer.RenderingMode.STATIC;
			break;

		case DYNAMIC:
			renderingMode = FeatureLayer.RenderingMode.DYNAMIC;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreFeatureRenderingMode " + coreFeatureRenderingMode + " to FeatureLayer.RenderingMode not supported.");
		}
		return renderingMode;
	}

	/**
	 * Inverse of toRenderingMode. Both switches must list the same constants so that a value
	 * round-trips unchanged.
	 */
	public static CoreFeatureRenderingMode toCoreGraphicsRenderingMode(FeatureLayer.RenderingMode renderingMode) {
		Preconditions.checkNotNull(renderingMode, "renderingMode");

		CoreFeatureRenderingMode coreFeatureRenderingMode;
		switch (renderingMode) {

		case AUTOMATIC:
			coreFeatureRenderingMode = CoreFeatureRenderingMode.AUTOMATIC;
			break;

		case STATIC:
			coreFeatureRenderingMode = CoreFeatureRenderingMode.STATIC;
			break;

		case DYNAMIC:
			coreFeatureRenderingMode = CoreFeatureRenderingMode.DYNAMIC;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from FeatureLayer.RenderingMode " + renderingMode + " to CoreFeatureLayer.RenderingMode not supported.");
		}
		return coreFeatureRenderingMode;
	}

	/**
	 * Core constant names drop the underscores of the API names (ONINTERACTIONCACHE against
	 * ON_INTERACTION_CACHE), so mapping by name() and valueOf would fail; every constant needs an
	 * explicit case.
	 */
	public static ServiceFeatureTable.FeatureRequestMode toFeatureRequestMode(CoreFeatureRequestMode coreFeatureRequestMode) {
		Preconditions.checkNotNull(coreFeatureRequestMode, "coreFeatureRequestMode");

		ServiceFeatureTable.FeatureRequestMode featureRequestMode;
		switch (coreFeatureRequestMode) {

		// UNDEFINED is a valid value on both sides and is passed through, not treated as an error.
		case UNDEFINED:
			featureRequestMode = ServiceFeatureTable.FeatureRequestMode.UNDEFINED;
			break;

		case ONINTERACTIONCACHE:
			featureRequestMode = ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_CACHE;
			break;

		case ONINTERACTIONNOCACHE:
			featureRequestMode = ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE;
			break;

		case MANUALCACHE:
			featureRequestMode = ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreFeatureRequestMode " + coreFeatureRequestMode + " to ServiceFeatureTable.FeatureRequestMode not supported.");
		}
		return featureRequestMode;
	}

	/**
	 * Inverse of toFeatureRequestMode. A case changed here must be mirrored there to keep the
	 * round trip intact.
	 */
	public static CoreFeatureRequestMode toCoreFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode featureRequestMode) {
		Preconditions.checkNotNull(featureRequestMode, "featureRequestMode");

		CoreFeatureRequestMode coreFeatureRequestMode;
		switch (featureRequestMode) {

		case UNDEFINED:
			coreFeatureRequestMode = CoreFeatureRequestMode.UNDEFINED;
			break;

		case ON_INTERACTION_CACHE:
			coreFeatureRequestMode = CoreFeatureRequestMode.ONINTERACTIONCACHE;
			break;

		case ON_INTERACTION_NO_CACHE:
			coreFeatureRequestMode = CoreFeatureRequestMode.ONINTERACTIONNOCACHE;
			break;

		case MANUAL_CACHE:
			coreFeatureRequestMode = CoreFeatureRequestMode.MANUALCACHE;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from ServiceFeatureTable.FeatureRequestMode " + featureRequestMode + " to CoreServiceFeatureTable.FeatureRequestMode not supported.");
		}
		return coreFeatureRequestMode;
	}

	/**
	 * Field types convert only from core to API in this class. A core type without a case throws;
	 * it does not fall back to UNKNOWN.
	 */
	public static Field.Type toFieldType(CoreFieldType coreFieldType) {
		Preconditions.checkNotNull(coreFieldType, "coreFieldType");

		Field.Type type;
		switch (coreFieldType) {

		// UNKNOWN is mapped like any other type and is not rejected.
		case UNKNOWN:
			type = Field.Type.UNKNOWN;
			break;

		case SHORT:
			type = Field.Type.SHORT;
			break;

		case INTEGER:
			type = Field.Type.INTEGER;
			break;

		case GUID:
			type = Field.Type.GUID;
			break;

		case FLOAT:
			type = Field.Type.FLOAT;
			break;

		case DOUBLE:
			type = Field.Type.DOUBLE;
			break;

		case DATE:
			type = Field.Type.DATE;
			break;

		case TEXT:
			type = Field.Type.TEXT;
			break;

		case OID:
			type = Field.Type.OID;
			break;

		case GLOBALID:
			type = Field.Type.GLOBALID;
			break;

		case BLOB:
			type = Field.Type.BLOB;
			break;

		case GEOMETRY:
			type = Field.Type.GEOMETRY;
			break;

		case RASTER:
			type = Field.Type.RASTER;
			break;

		case XML:
			type = Field.Type.XML;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreFieldType " + coreFieldType + " to Field.Type not supported.");
		}
		return type;
	}

	/**
	 * Only LINETHROUGH differs in spelling from its API counterpart LINE_THROUGH; the other
	 * decorations share names.
	 */
	public static TextSymbol.FontDecoration toFontDecoration(CoreFontDecoration coreFontDecoration) {
		Preconditions.checkNotNull(coreFontDecoration, "coreFontDecoration");

		TextSymbol.FontDecoration fontDecoration;
		switch (coreFontDecoration) {

		case LINETHROUGH:
			fontDecoration = TextSymbol.FontDecoration.LINE_THROUGH;
			break;

		case NONE:
			fontDecoration = TextSymbol.FontDecoration.NONE;
			break;

		case UNDERLINE:
			fontDecoration = TextSymbol.FontDecoration.UNDERLINE;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreFontDecoration " + coreFontDecoration + " to TextSymbol.FontDecoration not supported.");
		}
		return fontDecoration;
	}

	/**
	 * Inverse of toFontDecoration; both must list the same decorations.
	 */
	public static CoreFontDecoration toCoreFontDecoration(TextSymbol.FontDecoration fontDecoration) {
		Preconditions.checkNotNull(fontDecoration, "fontDecoration");

		CoreFontDecoration coreFontDecoration;
		switch (fontDecoration) {

		case LINE_THROUGH:
			coreFontDecoration = CoreFontDecoration.LINETHROUGH;
			break;

		case NONE:
			coreFontDecoration = CoreFontDecoration.NONE;
			break;

		case UNDERLINE:
			coreFontDecoration = CoreFontDecoration.UNDERLINE;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from TextSymbol.FontDecoration " + fontDecoration + " to CoreTextSymbol.FontDecoration not supported.");
		}
		return coreFontDecoration;
	}

	/**
	 * Styles share names on both sides, but are still mapped case by case so that a constant added
	 * to the core enum throws here and is not silently mismatched.
	 */
	public static TextSymbol.FontStyle toFontStyle(CoreFontStyle coreFontStyle) {
		Preconditions.checkNotNull(coreFontStyle, "coreFontStyle");

		TextSymbol.FontStyle fontStyle;
		switch (coreFontStyle) {

		case ITALIC:
			fontStyle = TextSymbol.FontStyle.ITALIC;
			break;

		case NORMAL:
			fontStyle = TextSymbol.FontStyle.NORMAL;
			break;

		case OBLIQUE:
			fontStyle = TextSymbol.FontStyle.OBLIQUE;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreFontStyle " + coreFontStyle + " to TextSymbol.FontStyle not supported.");
		}
		return fontStyle;
	}

	/**
	 * Inverse of toFontStyle.
	 */
	public static CoreFontStyle toCoreFontStyle(TextSymbol.FontStyle fontStyle) {
		Preconditions.checkNotNull(fontStyle, "fontStyle");

		CoreFontStyle coreFontStyle;
		switch (fontStyle) {

		case ITALIC:
			coreFontStyle = CoreFontStyle.ITALIC;
			break;

		case NORMAL:
			coreFontStyle = CoreFontStyle.NORMAL;
			break;

		case OBLIQUE:
			coreFontStyle = CoreFontStyle.OBLIQUE;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from TextSymbol.FontStyle " + fontStyle + " to CoreTextSymbol.FontStyle not supported.");
		}
		return coreFontStyle;
	}

	/**
	 * Only BOLD and NORMAL are mapped; any other core weight throws UnsupportedOperationException.
	 */
	public static TextSymbol.FontWeight toFontWeight(CoreFontWeight coreFontWeight) {
		Preconditions.checkNotNull(coreFontWeight, "coreFontWeight");

		TextSymbol.FontWeight fontWeight;
		switch (coreFontWeight) {

		case BOLD:
			fontWeight = TextSymbol.FontWeight.BOLD;
			break;

		case NORMAL:
			fontWeight = TextSymbol.FontWeight.NORMAL;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreFontWeight " + coreFontWeight + " to TextSymbol.FontWeight not supported.");
		}
		return fontWeight;
	}

	/**
	 * Inverse of toFontWeight, with the same two weights.
	 */
	public static CoreFontWeight toCoreFontWeight(TextSymbol.FontWeight fontWeight) {
		Preconditions.checkNotNull(fontWeight, "fontWeight");

		CoreFontWeight coreFontWeight;
		switch (fontWeight) {

		case BOLD:
			coreFontWeight = CoreFontWeight.BOLD;
			break;

		case NORMAL:
			coreFontWeight = CoreFontWeight.NORMAL;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from TextSymbol.FontWeight " + fontWeight + " to CoreTextSymbol.FontWeight not supported.");
		}
		return coreFontWeight;
	}

	/**
	 * GARS conversion mode converts only from API to core in this class. LOWER_LEFT becomes
	 * LOWERLEFT.
	 */
	public static CoreGarsConversionMode toCoreGarsConversionMode(CoordinateFormatter.GarsConversionMode garsConversionMode) {
		Preconditions.checkNotNull(garsConversionMode, "garsConversionMode");

		CoreGarsConversionMode coreGarsConversionMode;
		switch (garsConversionMode) {

		case LOWER_LEFT:
			coreGarsConversionMode = CoreGarsConversionMode.LOWERLEFT;
			break;

		case CENTER:
			coreGarsConversionMode = CoreGarsConversionMode.CENTER;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoordinateFormatter.GarsConversionMode " + garsConversionMode + " to CoreCoordinateFormatter.GarsConversionMode not supported.");
		}
		return coreGarsConversionMode;
	}

	/**
	 * USEFILTER becomes USE_FILTER; ALL and NONE share names.
	 */
	public static GenerateLayerOption.QueryOption toGenerateLayerQueryOption(CoreGenerateLayerQueryOption coreGenerateLayerQueryOption) {
		Preconditions.checkNotNull(coreGenerateLayerQueryOption, "coreGenerateLayerQueryOption");

		GenerateLayerOption.QueryOption queryOption;
		switch (coreGenerateLayerQueryOption) {

		case ALL:
			queryOption = GenerateLayerOption.QueryOption.ALL;
			break;

		case NONE:
			queryOption = GenerateLayerOption.QueryOption.NONE;
			break;

		case USEFILTER:
			queryOption = GenerateLayerOption.QueryOption.USE_FILTER;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreGenerateLayerQueryOption " + coreGenerateLayerQueryOption + " to GenerateLayerOption.QueryOption not supported.");
		}
		return queryOption;
	}

	/**
	 * Inverse of toGenerateLayerQueryOption. The parameter's fully qualified type is the same
	 * GenerateLayerOption.QueryOption that is imported.
	 */
	public static CoreGenerateLayerQueryOption toCoreGenerateLayerQueryOption(com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption queryOption) {
		Preconditions.checkNotNull(queryOption, "queryOption");

		CoreGenerateLayerQueryOption generateLayerQueryOption;
		switch (queryOption) {

		case ALL:
			generateLayerQueryOption = CoreGenerateLayerQueryOption.ALL;
			break;

		case NONE:
			generateLayerQueryOption = CoreGenerateLayerQueryOption.NONE;
			break;

		case USE_FILTER:
			generateLayerQueryOption = CoreGenerateLayerQueryOption.USEFILTER;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from GenerateLayerOption.QueryOption " + queryOption + " to CoreGenerateLayerOption.QueryOption not supported.");
		}
		return generateLayerQueryOption;
	}

	/**
	 * Only two update modes exist on each side; any other core value throws.
	 */
	public static GenerateOfflineMapUpdateMode toGenerateOfflineMapUpdateMode(CoreGenerateOfflineMapUpdateMode coreGenerateOfflineMapUpdateMode) {
		Preconditions.checkNotNull(coreGenerateOfflineMapUpdateMode, "coreGenerateOfflineMapUpdateMode");

		GenerateOfflineMapUpdateMode updateMode;
		switch (coreGenerateOfflineMapUpdateMode) {

		case SYNCWITHFEATURESERVICES:
			updateMode = GenerateOfflineMapUpdateMode.SYNC_WITH_FEATURE_SERVICES;
			break;

		case NOUPDATES:
			updateMode = GenerateOfflineMapUpdateMode.NO_UPDATES;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreGenerateOfflineMapUpdateMode " + coreGenerateOfflineMapUpdateMode + " to GenerateOfflineMapUpdateMode not supported.");
		}
		return updateMode;
	}

	/**
	 * Inverse of toGenerateOfflineMapUpdateMode.
	 */
	public static CoreGenerateOfflineMapUpdateMode toCoreGenerateOfflineMapUpdateMode(GenerateOfflineMapUpdateMode generateOfflineMapUpdateMode) {
		Preconditions.checkNotNull(generateOfflineMapUpdateMode, "generateOfflineMapUpdateMode");

		CoreGenerateOfflineMapUpdateMode updateMode;
		switch (generateOfflineMapUpdateMode) {

		case SYNC_WITH_FEATURE_SERVICES:
			updateMode = CoreGenerateOfflineMapUpdateMode.SYNCWITHFEATURESERVICES;
			break;

		case NO_UPDATES:
			updateMode = CoreGenerateOfflineMapUpdateMode.NOUPDATES;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from GenerateOfflineMapUpdateMode " + generateOfflineMapUpdateMode + " to CoreGenerateOfflineMapUpdateMode not supported.");
		}
		return updateMode;
	}

	/**
	 * Curve types convert only from API to core in this class. Underscored API names map to joined
	 * core names, for example GREAT_ELLIPTIC to GREATELLIPTIC.
	 */
	public static CoreGeodeticCurveType toCoreGeodeticCurveType(GeodeticCurveType geodeticCurveType) {
		Preconditions.checkNotNull(geodeticCurveType, "geodeticCurveType");

		CoreGeodeticCurveType coreGeodeticCurveType;
		switch (geodeticCurveType) {

		case GEODESIC:
			coreGeodeticCurveType = CoreGeodeticCurveType.GEODESIC;
			break;

		case LOXODROME:
			coreGeodeticCurveType = CoreGeodeticCurveType.LOXODROME;
			break;

		case GREAT_ELLIPTIC:
			coreGeodeticCurveType = CoreGeodeticCurveType.GREATELLIPTIC;
			break;

		case NORMAL_SECTION:
			coreGeodeticCurveType = CoreGeodeticCurveType.NORMALSECTION;
			break;

		case SHAPE_PRESERVING:
			coreGeodeticCurveType = CoreGeodeticCurveType.SHAPEPRESERVING;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from GeodeticCurveType " + geodeticCurveType + " to CoreGeodeticCurveType not supported.");
		}
		return coreGeodeticCurveType;
	}

	/**
	 * Builder types convert only from core to API in this class; each core name gains an
	 * underscore before BUILDER.
	 */
	public static GeometryBuilderType toGeometryBuilderType(CoreGeometryBuilderType coreGeometryBuilderType) {
		Preconditions.checkNotNull(coreGeometryBuilderType, "coreGeometryBuilderType");

		GeometryBuilderType geometryBuilderType;
		switch (coreGeometryBuilderType) {

		case POINTBUILDER:
			geometryBuilderType = GeometryBuilderType.POINT_BUILDER;
			break;

		case ENVELOPEBUILDER:
			geometryBuilderType = GeometryBuilderType.ENVELOPE_BUILDER;
			break;

		case POLYLINEBUILDER:
			geometryBuilderType = GeometryBuilderType.POLYLINE_BUILDER;
			break;

		case POLYGONBUILDER:
			geometryBuilderType = GeometryBuilderType.POLYGON_BUILDER;
			break;

		case MULTIPOINTBUILDER:
			geometryBuilderType = GeometryBuilderType.MULTIPOINT_BUILDER;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreGeometryBuilderType " + coreGeometryBuilderType + " to GeometryBuilderType not supported.");
		}
		return geometryBuilderType;
	}

	/**
	 * Dimensions convert only from core to API in this class. UNKNOWN is mapped, not rejected.
	 */
	public static GeometryDimension toGeometryDimension(CoreGeometryDimension coreGeometryDimension) {
		Preconditions.checkNotNull(coreGeometryDimension, "coreGeometryDimension");

		GeometryDimension geometryDimension;
		switch (coreGeometryDimension) {

		case POINT:
			geometryDimension = GeometryDimension.POINT;
			break;

		case CURVE:
			geometryDimension = GeometryDimension.CURVE;
			break;

		case AREA:
			geometryDimension = GeometryDimension.AREA;
			break;

		case VOLUME:
			geometryDimension = GeometryDimension.VOLUME;
			break;

		case UNKNOWN:
			geometryDimension = GeometryDimension.UNKNOWN;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreGeometryDimension " + coreGeometryDimension + " to GeometryDimension not supported.");
		}
		return geometryDimension;
	}

	/**
	 * Combines a set of extend options into one int bit mask by OR-ing each option's flag. A null
	 * or empty set gives 0, the same value DEFAULT maps to. Example: {RELOCATE_ENDS,
	 * DO_NOT_EXTEND_FROM_END_POINT} gives 1 | 16 = 17.
	 */
	public static int toCoreExtendOptions(EnumSet<ExtendOptions> geometryExtendOptions) {
		// Null is treated as no options and is not rejected, unlike the other converters in this
		// class, which require a non-null argument.
		if (geometryExtendOptions == null) {
			return 0;
		}
		int coreExtendOptions = 0;
		// Each flag is a single distinct bit, so OR gives the same result as adding them (2 | 8 =
		// 10), and the iteration order of the set cannot change the mask.
		for (ExtendOptions extendOption : geometryExtendOptions) {
			coreExtendOptions |= toCoreExtendOption(extendOption);
		}
		return coreExtendOptions;
	}

	/**
	 * Maps one extend option to its single-bit flag in the core mask. Null returns 0 instead of
	 * throwing, matching toCoreExtendOptions.
	 */
	public static int toCoreExtendOption(ExtendOptions extendOptions) {
		if (extendOptions == null) {
			return 0;
		}
		int coreExtendOptions;
		switch (extendOptions) {

		// DEFAULT sets no bit, so in a combined mask it adds nothing, and a mask of 0 looks the
		// same whether it came from DEFAULT, an empty set or null.
		case DEFAULT:
			coreExtendOptions = 0;
			break;

		// The other options take 1, 2, 4, 8 and 16, one bit each. A new option needs an unused
		// bit, or OR-ing in toCoreExtendOptions would merge it with an existing one.
		case RELOCATE_ENDS:
			coreExtendOptions = 1;
			break;

		case KEEP_END_ATTRIBUTES:
			coreExtendOptions = 2;
			break;

		case NO_END_ATTRIBUTES:
			coreExtendOptions = 4;
			break;

		case DO_NOT_EXTEND_FROM_START_POINT:
			coreExtendOptions = 8;
			break;

		case DO_NOT_EXTEND_FROM_END_POINT:
			coreExtendOptions = 16;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from ExtendOptions " + extendOptions + " to CoreGeometryExtendOptions not supported.");
		}
		return coreExtendOptions;
	}

	/**
	 * Offset types convert only from API to core in this class; the names match one to one.
	 */
	public static CoreGeometryOffsetType toCoreGeometryOffsetType(GeometryOffsetType geometryOffsetType) {
		Preconditions.checkNotNull(geometryOffsetType, "geometryOffsetType");

		CoreGeometryOffsetType coreGeometryOffsetType;
		switch (geometryOffsetType) {

		case MITERED:
			coreGeometryOffsetType = CoreGeometryOffsetType.MITERED;
			break;

		case BEVELLED:
			coreGeometryOffsetType = CoreGeometryOffsetType.BEVELLED;
			break;

		case ROUNDED:
			coreGeometryOffsetType = CoreGeometryOffsetType.ROUNDED;
			break;

		case SQUARED:
			coreGeometryOffsetType = CoreGeometryOffsetType.SQUARED;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from GeometryOffsetType " + geometryOffsetType + " to CoreGeometryOffsetType not supported.");
		}
		return coreGeometryOffsetType;
	}

	/**
	 * UNKNOWN is a mapped value and does not raise an error; only a constant with no case throws.
	 */
	public static GeometryType toGeometryType(CoreGeometryType coreGeometryType) {
		Preconditions.checkNotNull(coreGeometryType, "coreGeometryType");

		GeometryType geometryType;
		switch (coreGeometryType) {

		case POINT:
			geometryType = GeometryType.POINT;
			break;

		case ENVELOPE:
			geometryType = GeometryType.ENVELOPE;
			break;

		case POLYLINE:
			geometryType = GeometryType.POLYLINE;
			break;

		case POLYGON:
			geometryType = GeometryType.POLYGON;
			break;

		case MULTIPOINT:
			geometryType = GeometryType.MULTIPOINT;
			break;

		case UNKNOWN:
			geometryType = GeometryType.UNKNOWN;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from CoreGeometryType " + coreGeometryType + " to GeometryType not supported.");
		}
		return geometryType;
	}

	/**
	 * Inverse of toGeometryType; both must list the same six types so a geometry type round-trips
	 * unchanged.
	 */
	public static CoreGeometryType toCoreGeometryType(GeometryType geometryType) {
		Preconditions.checkNotNull(geometryType, "geometryType");

		CoreGeometryType coreGeometryType;
		switch (geometryType) {

		case POINT:
			coreGeometryType = CoreGeometryType.POINT;
			break;

		case ENVELOPE:
			coreGeometryType = CoreGeometryType.ENVELOPE;
			break;

		case POLYLINE:
			coreGeometryType = CoreGeometryType.POLYLINE;
			break;

		case POLYGON:
			coreGeometryType = CoreGeometryType.POLYGON;
			break;

		case MULTIPOINT:
			coreGeometryType = CoreGeometryType.MULTIPOINT;
			break;

		case UNKNOWN:
			coreGeometryType = CoreGeometryType.UNKNOWN;
			break;

		default:
			throw new UnsupportedOperationException("Conversion from GeometryType " + geometryType + " to CoreGeometryType not supported.");
		}
		return coreGeometryType;
	}

	/**
	 * The core names join the words that the API names separate with underscores, for example
	 * ASYNCHRONOUSSUBMIT to ASYNCHRONOUS_SUBMIT.
	 */
	public static GeoprocessingParameters.ExecutionType toGeoprocessingExecutionType(CoreGeoprocessingExecutionType coreGeoprocessingExecutionType) {
		Preconditions.checkNotNull(coreGeoprocessingExecutionType, "coreGeoprocessingExecutionType");

		GeoprocessingParameters.ExecutionType executionType;
		switch (coreGeoprocessingExecutionType) {

		case ASYNCHRONOUSSUBMIT:
			executionType = GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT;
			break;

		case SYNCHRONOUSEXECUTE:
			executionType = GeoprocessingParameters.ExecutionType.SYNCHRONOUS_EXECUTE;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreGeoprocessingExecutionType " + coreGeoprocessingExecutionType + " to GeoprocessingParameters.ExecutionType not supported.");
		}
		return executionType;
	}

	/**
	 * Inverse of toGeoprocessingExecutionType.
	 */
	public static CoreGeoprocessingExecutionType toCoreGeoprocessingExecutionType(GeoprocessingParameters.ExecutionType executionType) {
		Preconditions.checkNotNull(executionType, "executionType");

		CoreGeoprocessingExecutionType coreGeoprocessingExecutionType;
		switch (executionType) {

		case ASYNCHRONOUS_SUBMIT:
			coreGeoprocessingExecutionType = CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT;
			break;

		case SYNCHRONOUS_EXECUTE:
			coreGeoprocessingExecutionType = CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE;
			break;

		default:
			throw new UnsupportedOperationException(
					"Conversion from GeoprocessingParameters.ExecutionType " + executionType + " to CoreGeoprocessingParameters.ExecutionType not supported.");
		}
		return coreGeoprocessingExecutionType;
	}

/**
 * Provides methods for converting enum values in the public API to enum values in the core, and vice versa.
 */
  /**
   * Maps each core linear unit to the public unit by explicit case. The two enums spell multi-word
   * constants differently, for example USSURVEYFOOT and US_SURVEY_FOOT, so name(), valueOf() or
   * ordinal position cannot be used to convert. toCoreGeoprocessingLinearUnit is the inverse, and
   * both switches must list the same eleven units so that a round trip returns the starting value.
   */
  public static GeoprocessingLinearUnit.Unit toGeoprocessingLinearUnit(CoreGeoprocessingLinearUnits coreUnit) {
    // The null check runs before the switch because switching on a null enum reference throws
    // NullPointerException without naming the argument.
    Preconditions.checkNotNull(coreUnit, "coreGeoprocessingLinearUnits");
    GeoprocessingLinearUnit.Unit unit;
    switch (coreUnit) {
      case CENTIMETER:
        unit = GeoprocessingLinearUnit.Unit.CENTIMETER;
        break;
      case DECIMETER:
        unit = GeoprocessingLinearUnit.Unit.DECIMETER;
        break;
      case KILOMETER:
        unit = GeoprocessingLinearUnit.Unit.KILOMETER;
        break;
      case METER:
        unit = GeoprocessingLinearUnit.Unit.METER;
        break;
      case MILLIMETER:
        unit = GeoprocessingLinearUnit.Unit.MILLIMETER;
        break;
      case POINT:
        unit = GeoprocessingLinearUnit.Unit.POINT;
        break;
      case USNAUTICALMILE:
        unit = GeoprocessingLinearUnit.Unit.US_NAUTICAL_MILE;
        break;
      case USSURVEYFOOT:
        unit = GeoprocessingLinearUnit.Unit.US_SURVEY_FOOT;
        break;
      case USSURVEYINCH:
        unit = GeoprocessingLinearUnit.Unit.US_SURVEY_INCH;
        break;
      case USSURVEYMILE:
        unit = GeoprocessingLinearUnit.Unit.US_SURVEY_MILE;
        break;
      case USSURVEYYARD:
        unit = GeoprocessingLinearUnit.Unit.US_SURVEY_YARD;
        break;
      // A core constant with no case here fails at runtime instead of being mapped to some other
      // unit. The throw also lets the compiler see that unit is always assigned before the return.
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingLinearUnits " + coreUnit + " to GeoprocessingLinearUnit.Unit not supported.");
    }
    return unit;
  }

  /**
   * Inverse of toGeoprocessingLinearUnit. For example, US_NAUTICAL_MILE gives USNAUTICALMILE and
   * METER gives METER.
   */
  public static CoreGeoprocessingLinearUnits toCoreGeoprocessingLinearUnit(GeoprocessingLinearUnit.Unit unit) {
    Preconditions.checkNotNull(unit, "unit");
    CoreGeoprocessingLinearUnits coreUnit;
    switch (unit) {
      case CENTIMETER:
        coreUnit = CoreGeoprocessingLinearUnits.CENTIMETER;
        break;
      case DECIMETER:
        coreUnit = CoreGeoprocessingLinearUnits.DECIMETER;
        break;
      case KILOMETER:
        coreUnit = CoreGeoprocessingLinearUnits.KILOMETER;
        break;
      case METER:
        coreUnit = CoreGeoprocessingLinearUnits.METER;
        break;
      case MILLIMETER:
        coreUnit = CoreGeoprocessingLinearUnits.MILLIMETER;
        break;
      case POINT:
        coreUnit = CoreGeoprocessingLinearUnits.POINT;
        break;
      case US_NAUTICAL_MILE:
        coreUnit = CoreGeoprocessingLinearUnits.USNAUTICALMILE;
        break;
      case US_SURVEY_FOOT:
        coreUnit = CoreGeoprocessingLinearUnits.USSURVEYFOOT;
        break;
      case US_SURVEY_INCH:
        coreUnit = CoreGeoprocessingLinearUnits.USSURVEYINCH;
        break;
      case US_SURVEY_MILE:
        coreUnit = CoreGeoprocessingLinearUnits.USSURVEYMILE;
        break;
      case US_SURVEY_YARD:
        coreUnit = CoreGeoprocessingLinearUnits.USSURVEYYARD;
        break;
      // Reached only when a public constant has no matching case. Any unit added to one switch
      // needs its counterpart in the other.
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingLinearUnit.Unit " + unit + " to CoreGeoprocessingLinearUnit.Unit not supported.");
    }
    return coreUnit;
  }

  /**
   * Converts core to public only. INPUT and OUTPUT are the only directions accepted, and any other
   * core value throws.
   */
  public static GeoprocessingParameterInfo.Direction toGeoprocessingParameterDirection(CoreGeoprocessingParameterDirection coreDirection) {
    Preconditions.checkNotNull(coreDirection, "coreGeoprocessingParameterDirection");
    GeoprocessingParameterInfo.Direction direction;
    switch (coreDirection) {
      case INPUT:
        direction = GeoprocessingParameterInfo.Direction.INPUT;
        break;
      case OUTPUT:
        direction = GeoprocessingParameterInfo.Direction.OUTPUT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingParameterDirection " + coreDirection + " to GeoprocessingParameterInfo.Direction not supported.");
    }
    return direction;
  }

  /**
   * Maps all eleven core parameter types. GEOPROCESSINGUNKNOWNPARAMETER is an ordinary case that
   * becomes GEOPROCESSING_UNKNOWN_PARAMETER instead of raising an error.
   */
  public static GeoprocessingParameter.Type toGeoprocessingParameterType(CoreGeoprocessingParameterType coreType) {
    Preconditions.checkNotNull(coreType, "coreGeoprocessingParameterType");
    GeoprocessingParameter.Type type;
    switch (coreType) {
      case GEOPROCESSINGBOOLEAN:
        type = GeoprocessingParameter.Type.GEOPROCESSING_BOOLEAN;
        break;
      case GEOPROCESSINGDATAFILE:
        type = GeoprocessingParameter.Type.GEOPROCESSING_DATA_FILE;
        break;
      case GEOPROCESSINGDATE:
        type = GeoprocessingParameter.Type.GEOPROCESSING_DATE;
        break;
      case GEOPROCESSINGDOUBLE:
        type = GeoprocessingParameter.Type.GEOPROCESSING_DOUBLE;
        break;
      case GEOPROCESSINGFEATURES:
        type = GeoprocessingParameter.Type.GEOPROCESSING_FEATURES;
        break;
      case GEOPROCESSINGLINEARUNIT:
        type = GeoprocessingParameter.Type.GEOPROCESSING_LINEAR_UNIT;
        break;
      case GEOPROCESSINGLONG:
        type = GeoprocessingParameter.Type.GEOPROCESSING_LONG;
        break;
      case GEOPROCESSINGMULTIVALUE:
        type = GeoprocessingParameter.Type.GEOPROCESSING_MULTI_VALUE;
        break;
      case GEOPROCESSINGRASTER:
        type = GeoprocessingParameter.Type.GEOPROCESSING_RASTER;
        break;
      case GEOPROCESSINGSTRING:
        type = GeoprocessingParameter.Type.GEOPROCESSING_STRING;
        break;
      case GEOPROCESSINGUNKNOWNPARAMETER:
        type = GeoprocessingParameter.Type.GEOPROCESSING_UNKNOWN_PARAMETER;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingParameterType " + coreType + " to GeoprocessingParameter.Type not supported.");
    }
    return type;
  }

  /**
   * Inverse of toGeoprocessingParameterType. The eleven cases must stay matched one to one with
   * that method, or a round trip changes the type or throws.
   */
  public static CoreGeoprocessingParameterType toCoreGeoprocessingParameter(GeoprocessingParameter.Type type) {
    Preconditions.checkNotNull(type, "type");
    CoreGeoprocessingParameterType coreType;
    switch (type) {
      case GEOPROCESSING_BOOLEAN:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGBOOLEAN;
        break;
      case GEOPROCESSING_DATA_FILE:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE;
        break;
      case GEOPROCESSING_DATE:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGDATE;
        break;
      case GEOPROCESSING_DOUBLE:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGDOUBLE;
        break;
      case GEOPROCESSING_FEATURES:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES;
        break;
      case GEOPROCESSING_LINEAR_UNIT:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT;
        break;
      case GEOPROCESSING_LONG:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGLONG;
        break;
      case GEOPROCESSING_MULTI_VALUE:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGMULTIVALUE;
        break;
      case GEOPROCESSING_RASTER:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGRASTER;
        break;
      case GEOPROCESSING_STRING:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGSTRING;
        break;
      case GEOPROCESSING_UNKNOWN_PARAMETER:
        coreType = CoreGeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingParameter.Type " + type + " to CoreGeoprocessingParameter.Type not supported.");
    }
    return coreType;
  }

  /**
   * DYNAMIC and STATIC are the only rendering modes mapped, and the same two appear in
   * toCoreGraphicsRenderingMode.
   */
  public static GraphicsOverlay.RenderingMode toGraphicsRenderingMode(CoreGraphicsRenderingMode coreMode) {
    Preconditions.checkNotNull(coreMode, "coreGraphicsRenderingMode");
    GraphicsOverlay.RenderingMode mode;
    switch (coreMode) {
      case DYNAMIC:
        mode = GraphicsOverlay.RenderingMode.DYNAMIC;
        break;
      case STATIC:
        mode = GraphicsOverlay.RenderingMode.STATIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGraphicsRenderingMode " + coreMode + " to GraphicsOverlay.RenderingMode not supported.");
    }
    return mode;
  }

  /**
   * Inverse of toGraphicsRenderingMode. Any other mode reaches the throw below.
   */
  public static CoreGraphicsRenderingMode toCoreGraphicsRenderingMode(GraphicsOverlay.RenderingMode mode) {
    Preconditions.checkNotNull(mode, "renderingMode");
    CoreGraphicsRenderingMode coreMode;
    switch (mode) {
      case DYNAMIC:
        coreMode = CoreGraphicsRenderingMode.DYNAMIC;
        break;
      case STATIC:
        coreMode = CoreGraphicsRenderingMode.STATIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from GraphicsOverlay.RenderingMode " + mode + " to CoreGraphicsOverlay.RenderingMode not supported.");
    }
    return coreMode;
  }

  /**
   * Covers seven positions. Compound core names gain an underscore, so BOTTOMLEFT becomes
   * BOTTOM_LEFT and ALLSIDES becomes ALL_SIDES.
   */
  public static Grid.LabelPosition toGridLabelPosition(CoreGridLabelPosition coreLabelPosition) {
    Preconditions.checkNotNull(coreLabelPosition, "coreGridLabelPosition");
    Grid.LabelPosition position;
    switch (coreLabelPosition) {
      case GEOGRAPHIC:
        position = Grid.LabelPosition.GEOGRAPHIC;
        break;
      case BOTTOMLEFT:
        position = Grid.LabelPosition.BOTTOM_LEFT;
        break;
      case BOTTOMRIGHT:
        position = Grid.LabelPosition.BOTTOM_RIGHT;
        break;
      case TOPLEFT:
        position = Grid.LabelPosition.TOP_LEFT;
        break;
      case TOPRIGHT:
        position = Grid.LabelPosition.TOP_RIGHT;
        break;
      case CENTER:
        position = Grid.LabelPosition.CENTER;
        break;
      case ALLSIDES:
        position = Grid.LabelPosition.ALL_SIDES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGridLabelPosition " + coreLabelPosition + " to Grid.LabelPosition not supported.");
    }
    return position;
  }

  /**
   * Inverse of toGridLabelPosition. The seven cases must match that method's cases one to one.
   */
  public static CoreGridLabelPosition toCoreGridLabelPosition(Grid.LabelPosition position) {
    Preconditions.checkNotNull(position, "labelPosition");
    CoreGridLabelPosition coreLabelPosition;
    switch (position) {
      case GEOGRAPHIC:
        coreLabelPosition = CoreGridLabelPosition.GEOGRAPHIC;
        break;
      case BOTTOM_LEFT:
        coreLabelPosition = CoreGridLabelPosition.BOTTOMLEFT;
        break;
      case BOTTOM_RIGHT:
        coreLabelPosition = CoreGridLabelPosition.BOTTOMRIGHT;
        break;
      case TOP_LEFT:
        coreLabelPosition = CoreGridLabelPosition.TOPLEFT;
        break;
      case TOP_RIGHT:
        coreLabelPosition = CoreGridLabelPosition.TOPRIGHT;
        break;
      case CENTER:
        coreLabelPosition = CoreGridLabelPosition.CENTER;
        break;
      case ALL_SIDES:
        coreLabelPosition = CoreGridLabelPosition.ALLSIDES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from Grid.LabelPosition " + position + " to CoreGrid.LabelPosition not supported.");
    }
    return coreLabelPosition;
  }

  /**
   * The three visibility modes have the same names on both sides. They are still mapped case by
   * case, so the result does not depend on either enum's declaration order.
   */
  public static GroupVisibilityMode toGroupVisibilityMode(CoreGroupVisibilityMode coreVisibilityMode) {
    Preconditions.checkNotNull(coreVisibilityMode, "coreGroupVisibilityMode");
    GroupVisibilityMode mode;
    switch (coreVisibilityMode) {
      case INDEPENDENT:
        mode = GroupVisibilityMode.INDEPENDENT;
        break;
      case INHERITED:
        mode = GroupVisibilityMode.INHERITED;
        break;
      case EXCLUSIVE:
        mode = GroupVisibilityMode.EXCLUSIVE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGroupVisibilityMode " + coreVisibilityMode + " to GroupVisibilityMode not supported.");
    }
    return mode;
  }

  /**
   * Inverse of toGroupVisibilityMode, over the same three modes.
   */
  public static CoreGroupVisibilityMode toCoreGroupVisibilityMode(GroupVisibilityMode mode) {
    Preconditions.checkNotNull(mode, "groupVisibilityMode");
    CoreGroupVisibilityMode coreVisibilityMode;
    switch (mode) {
      case INDEPENDENT:
        coreVisibilityMode = CoreGroupVisibilityMode.INDEPENDENT;
        break;
      case INHERITED:
        coreVisibilityMode = CoreGroupVisibilityMode.INHERITED;
        break;
      case EXCLUSIVE:
        coreVisibilityMode = CoreGroupVisibilityMode.EXCLUSIVE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from GroupVisibilityMode " + mode + " to CoreGroupVisibilityMode not supported.");
    }
    return coreVisibilityMode;
  }

  /**
   * CENTER, LEFT and RIGHT are the only alignments accepted. Any other core value throws.
   */
  public static TextSymbol.HorizontalAlignment toHorizontalAlignment(CoreHorizontalAlignment coreAlignment) {
    Preconditions.checkNotNull(coreAlignment, "coreHorizontalAlignment");
    TextSymbol.HorizontalAlignment alignment;
    switch (coreAlignment) {
      case CENTER:
        alignment = TextSymbol.HorizontalAlignment.CENTER;
        break;
      case LEFT:
        alignment = TextSymbol.HorizontalAlignment.LEFT;
        break;
      case RIGHT:
        alignment = TextSymbol.HorizontalAlignment.RIGHT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreHorizontalAlignment " + coreAlignment + " to TextSymbol.HorizontalAlignment not supported.");
    }
    return alignment;
  }

  /**
   * Inverse of toHorizontalAlignment, over the same three alignments.
   */
  public static CoreHorizontalAlignment toCoreHorizontalAlignment(TextSymbol.HorizontalAlignment alignment) {
    Preconditions.checkNotNull(alignment, "horizontalAlignment");
    CoreHorizontalAlignment coreAlignment;
    switch (alignment) {
      case CENTER:
        coreAlignment = CoreHorizontalAlignment.CENTER;
        break;
      case LEFT:
        coreAlignment = CoreHorizontalAlignment.LEFT;
        break;
      case RIGHT:
        coreAlignment = CoreHorizontalAlignment.RIGHT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from TextSymbol.HorizontalAlignment " + alignment + " to CoreTextSymbol.HorizontalAlignment not supported.");
    }
    return coreAlignment;
  }

  /**
   * Converts core to public only. Five statuses are recognised, with NOTSTARTED becoming
   * NOT_STARTED. Any other core status throws rather than being treated as one of these five.
   */
  public static Job.Status toJobStatus(CoreJobStatus coreStatus) {
    Preconditions.checkNotNull(coreStatus, "coreJobStatus");
    Job.Status status;
    switch (coreStatus) {
      case NOTSTARTED:
        status = Job.Status.NOT_STARTED;
        break;
      case STARTED:
        status = Job.Status.STARTED;
        break;
      case PAUSED:
        status = Job.Status.PAUSED;
        break;
      case SUCCEEDED:
        status = Job.Status.SUCCEEDED;
        break;
      case FAILED:
        status = Job.Status.FAILED;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreJobStatus " + coreStatus + " to Job.Status not supported.");
    }
    return status;
  }

  /**
   * UNKNOWN is a regular case here and in toCoreJoinType, so an unspecified join type survives a
   * round trip instead of failing.
   */
  public static TableJoinSublayerSource.JoinType toJoinType(CoreJoinType coreJoinType) {
    Preconditions.checkNotNull(coreJoinType, "coreJoinType");
    TableJoinSublayerSource.JoinType type;
    switch (coreJoinType) {
      case INNERJOIN:
        type = TableJoinSublayerSource.JoinType.INNER_JOIN;
        break;
      case LEFTOUTERJOIN:
        type = TableJoinSublayerSource.JoinType.LEFT_OUTER_JOIN;
        break;
      case UNKNOWN:
        type = TableJoinSublayerSource.JoinType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreJoinType " + coreJoinType + " to TableJoinSublayerSource.JoinType not supported.");
    }
    return type;
  }

  /**
   * Inverse of toJoinType. For example, LEFT_OUTER_JOIN gives LEFTOUTERJOIN.
   */
  public static CoreJoinType toCoreJoinType(TableJoinSublayerSource.JoinType type) {
    Preconditions.checkNotNull(type, "joinType");
    CoreJoinType coreJoinType;
    switch (type) {
      case INNER_JOIN:
        coreJoinType = CoreJoinType.INNERJOIN;
        break;
      case LEFT_OUTER_JOIN:
        coreJoinType = CoreJoinType.LEFTOUTERJOIN;
        break;
      case UNKNOWN:
        coreJoinType = CoreJoinType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from TableJoinSublayerSource.JoinType " + type + " to CoreTableJoinSublayerSource.JoinType not supported.");
    }
    return coreJoinType;
  }

  /**
   * Four modes, including UNKNOWN, which is passed through rather than rejected. For example,
   * CLAMPTOGROUND becomes CLAMP_TO_GROUND.
   */
  public static KmlAltitudeMode toKmlAltitudeMode(CoreKMLAltitudeMode coreAltitudeMode) {
    Preconditions.checkNotNull(coreAltitudeMode, "coreKMLAltitudeMode");
    KmlAltitudeMode mode;
    switch (coreAltitudeMode) {
      case CLAMPTOGROUND:
        mode = KmlAltitudeMode.CLAMP_TO_GROUND;
        break;
      case RELATIVETOGROUND:
        mode = KmlAltitudeMode.RELATIVE_TO_GROUND;
        break;
      case ABSOLUTE:
        mode = KmlAltitudeMode.ABSOLUTE;
        break;
      case UNKNOWN:
        mode = KmlAltitudeMode.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLAltitudeMode " + coreAltitudeMode + " to KmlAltitudeMode not supported.");
    }
    return mode;
  }

  /**
   * Inverse of toKmlAltitudeMode. The four cases must stay matched with that method.
   */
  public static CoreKMLAltitudeMode toCoreKmlAltitudeMode(KmlAltitudeMode mode) {
    Preconditions.checkNotNull(mode, "kmlAltitudeMode");
    CoreKMLAltitudeMode coreAltitudeMode;
    switch (mode) {
      case CLAMP_TO_GROUND:
        coreAltitudeMode = CoreKMLAltitudeMode.CLAMPTOGROUND;
        break;
      case RELATIVE_TO_GROUND:
        coreAltitudeMode = CoreKMLAltitudeMode.RELATIVETOGROUND;
        break;
      case ABSOLUTE:
        coreAltitudeMode = CoreKMLAltitudeMode.ABSOLUTE;
        break;
      case UNKNOWN:
        coreAltitudeMode = CoreKMLAltitudeMode.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from KmlAltitudeMode " + mode + " to CoreKmlAltitudeMode not supported.");
    }
    return coreAltitudeMode;
  }

  /**
   * NORMAL and RANDOM are the only colour modes accepted in either direction.
   */
  public static KmlColorMode toKmlColorMode(CoreKMLColorMode coreColorMode) {
    Preconditions.checkNotNull(coreColorMode, "coreKMLColorMode");
    KmlColorMode mode;
    switch (coreColorMode) {
      case NORMAL:
        mode = KmlColorMode.NORMAL;
        break;
      case RANDOM:
        mode = KmlColorMode.RANDOM;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLColorMode " + coreColorMode + " to KmlColorMode not supported.");
    }
    return mode;
  }

  /**
   * Inverse of toKmlColorMode.
   */
  public static CoreKMLColorMode toCoreKmlColorMode(KmlColorMode mode) {
    Preconditions.checkNotNull(mode, "kmlColorMode");
    CoreKMLColorMode coreColorMode;
    switch (mode) {
      case NORMAL:
        coreColorMode = CoreKMLColorMode.NORMAL;
        break;
      case RANDOM:
        coreColorMode = CoreKMLColorMode.RANDOM;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from KmlColorMode " + mode + " to CoreKmlColorMode not supported.");
    }
    return coreColorMode;
  }

  /**
   * Converts core to public only. POINT, POLYLINE, POLYGON, MODEL and UNKNOWN keep their names,
   * and UNKNOWN is mapped rather than thrown.
   */
  public static KmlGeometry.Type toKmlGeometryType(CoreKMLGeometryType coreGeometryType) {
    Preconditions.checkNotNull(coreGeometryType, "coreKMLGeometryType");
    KmlGeometry.Type type;
    switch (coreGeometryType) {
      case POINT:
        type = KmlGeometry.Type.POINT;
        break;
      case POLYLINE:
        type = KmlGeometry.Type.POLYLINE;
        break;
      case POLYGON:
        type = KmlGeometry.Type.POLYGON;
        break;
      case MODEL:
        type = KmlGeometry.Type.MODEL;
        break;
      case UNKNOWN:
        type = KmlGeometry.Type.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLGeometryType " + coreGeometryType + " to KmlGeometry.Type not supported.");
    }
    return type;
  }

  /**
   * Converts core to public only. Ten graphic types are mapped, with NONE and UNKNOWN as ordinary
   * values. MULTIGEOMETRY becomes MULTI_GEOMETRY, and each extruded kind stays distinct from its
   * flat counterpart, so EXTRUDEDPOINT never becomes POINT.
   */
  public static KmlPlacemark.GraphicType toKmlGraphicType(CoreKMLGraphicType coreGraphicType) {
    Preconditions.checkNotNull(coreGraphicType, "coreKMLGraphicType");
    KmlPlacemark.GraphicType type;
    switch (coreGraphicType) {
      case NONE:
        type = KmlPlacemark.GraphicType.NONE;
        break;
      case POINT:
        type = KmlPlacemark.GraphicType.POINT;
        break;
      case POLYLINE:
        type = KmlPlacemark.GraphicType.POLYLINE;
        break;
      case POLYGON:
        type = KmlPlacemark.GraphicType.POLYGON;
        break;
      case EXTRUDEDPOINT:
        type = KmlPlacemark.GraphicType.EXTRUDED_POINT;
        break;
      case EXTRUDEDPOLYLINE:
        type = KmlPlacemark.GraphicType.EXTRUDED_POLYLINE;
        break;
      case EXTRUDEDPOLYGON:
        type = KmlPlacemark.GraphicType.EXTRUDED_POLYGON;
        break;
      case MODEL:
        type = KmlPlacemark.GraphicType.MODEL;
        break;
      case MULTIGEOMETRY:
        type = KmlPlacemark.GraphicType.MULTI_GEOMETRY;
        break;
      case UNKNOWN:
        type = KmlPlacemark.GraphicType.UNKNOWN;
        break;
      // A core graphic type with no case above throws here instead of falling back to NONE or
      // UNKNOWN.
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLGraphicType " + coreGraphicType + " to KmlPlacemark.GraphicType not supported.");

    }
    return type;
  }

/**
 * Utility methods to convert between public API enumerations and those in the core.
 */
  /**
   * Convert from a {@link CoreKmlListItemType} to {@link
   * KmlContainer.ListItemType}.
   *
   * @param listItemType the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlContainer.ListItemType toCoreKmlListItemType(CoreKmlListItemType listItemType) {
    // The argument is the core value and the result is the public one; toKmlListItemType below is
    // the reverse. The argument must not be null, because switching on a null enum reference
    // throws NullPointerException.
    Preconditions.checkNotNull(listItemType, "coreKMLListItemType");

    // Constants are matched by name in explicit cases, so reordering either enum does not change
    // the result. Java does not force a switch over an enum to cover every constant. A constant
    // added on either side without a case here compiles, then reaches the default and throws at
    // runtime.
    switch (listItemType) {
      case CHECK:
        return KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      // UNKNOWN is an ordinary constant on both sides and converts like the rest. Only constants
      // with no case throw.
      case UNKNOWN:
        return KmlContainer.ListItemType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLListItemType " + listItemType.toString()
            + " to KmlContainer.ListItemType not supported.");
    }
  }

  /**
   * Convert from a {@link KmlContainer.ListItemType}
   * to core {@link CoreKmlListItemType}.
   *
   * @param listItemType the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlListItemType toKmlListItemType(
      KmlContainer.ListItemType listItemType) {
    // This is the reverse of toCoreKmlListItemType. Each case here must stay the inverse of the
    // matching case there so that a value survives a round trip. For example, RADIO_FOLDER becomes
    // RADIOFOLDER and converts back to RADIO_FOLDER.
    Preconditions.checkNotNull(listItemType, "listItemType");

    switch (listItemType) {
      case CHECK:
        return CoreKmlListItemType.CHECK;
      case RADIO_FOLDER:
        return CoreKmlListItemType.RADIOFOLDER;
      case CHECK_HIDE_CHILDREN:
        return CoreKmlListItemType.CHECKHIDECHILDREN;
      case UNKNOWN:
        return CoreKmlListItemType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from KmlContainer.ListItemType " + listItemType.toString()
            + " to CoreKmlContainer.ListItemType not supported.");
    }
  }

  /**
   * Converts core {@link CoreKmlRefreshMode} to {@link KmlRefreshMode}.
   *
   * @param kmlRefreshMode core KML refresh mode to convert
   * @return KML refresh mode
   */
  public static KmlRefreshMode toCoreRefreshMode(CoreKmlRefreshMode kmlRefreshMode) {
    // The argument is the core mode and the result is the public one; toKmlRefreshMode below is
    // the reverse. Both sides have three modes, and the cases in the two methods must stay paired.
    Preconditions.checkNotNull(kmlRefreshMode, "coreKMLRefreshMode");

    switch (kmlRefreshMode) {
      case ONCHANGE:
        return KmlRefreshMode.ON_CHANGE;
      case ONINTERVAL:
        return KmlRefreshMode.ON_INTERVAL;
      case ONEXPIRE:
        return KmlRefreshMode.ON_EXPIRE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLRefreshMode " + kmlRefreshMode.toString() + " to KmlRefreshMode not supported.");
    }
  }

  /**
   * Converts {@link KmlRefreshMode} to core {@link CoreKmlRefreshMode}.
   *
   * @param kmlRefreshMode KML refresh mode to convert
   * @return core KML refresh mode
   */
  public static CoreKmlRefreshMode toKmlRefreshMode(KmlRefreshMode kmlRefreshMode) {
    // This is the inverse of toCoreRefreshMode. For example, ON_INTERVAL becomes ONINTERVAL, which
    // toCoreRefreshMode turns back into ON_INTERVAL.
    Preconditions.checkNotNull(kmlRefreshMode, "kmlRefreshMode");

    switch (kmlRefreshMode) {
      case ON_CHANGE:
        return CoreKmlRefreshMode.ONCHANGE;
      case ON_INTERVAL:
        return CoreKmlRefreshMode.ONINTERVAL;
      case ON_EXPIRE:
        return CoreKmlRefreshMode.ONEXPIRE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from KmlRefreshMode " + kmlRefreshMode.toString() + " to CoreKmlRefreshMode not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlRefreshStatus} to {@link KmlNode.RefreshStatus}.
   *
   * @param kmlRefreshStatus the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlNode.RefreshStatus toKmlRefreshStatus(
      CoreKmlRefreshStatus kmlRefreshStatus) {
    // This conversion only goes one way: this class has no public-to-core counterpart for refresh
    // status.
    Preconditions.checkNotNull(kmlRefreshStatus, "coreKMLRefreshStatus");

    switch (kmlRefreshStatus) {
      case NONE:
        return KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        return KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return KmlNode.RefreshStatus.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLRefreshStatus " + kmlRefreshStatus.toString()
            + " to KmlNode.RefreshStatus not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlTourStatus} to {@link KmlTourStatus}.
   *
   * @param kmlTourStatus the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlTourStatus toKmlTourStatus(CoreKmlTourStatus kmlTourStatus) {
    Preconditions.checkNotNull(kmlTourStatus, "coreKMLTourStatus");

    // Every status the core can report needs a case here. A status without one throws from the
    // default instead of failing to compile.
    switch (kmlTourStatus) {
      case NOTINITIALIZED:
        return KmlTourStatus.NOT_INITIALIZED;
      case INITIALIZING:
        return KmlTourStatus.INITIALIZING;
      case INITIALIZED:
        return KmlTourStatus.INITIALIZED;
      case PLAYING:
        return KmlTourStatus.PLAYING;
      case PAUSED:
        return KmlTourStatus.PAUSED;
      case COMPLETED:
        return KmlTourStatus.COMPLETED;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLTourStatus " + kmlTourStatus.toString() + " to KmlTourStatus not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlUnitsType} to {@link KmlUnitsType}.
   *
   * @param kmlUnitsType the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlUnitsType toCoreUnitsType(CoreKmlUnitsType kmlUnitsType) {
    // The argument is the core units type and the result is the public one; toKmlUnitsType below
    // is the reverse.
    Preconditions.checkNotNull(kmlUnitsType, "coreKMLUnitsType");

    switch (kmlUnitsType) {
      case FRACTION:
        return KmlUnitsType.FRACTION;
      case PIXELS:
        return KmlUnitsType.PIXELS;
      case INSETPIXELS:
        return KmlUnitsType.INSET_PIXELS;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLUnitsType " + kmlUnitsType.toString()
            + " to KmlUnitsType not supported.");
    }
  }

  /**
   * Convert from a {@link KmlUnitsType} to
   * core {@link CoreKmlUnitsType}.
   *
   * @param kmlUnitsType the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlUnitsType toKmlUnitsType(KmlUnitsType kmlUnitsType) {
    // This is the inverse of toCoreUnitsType. INSET_PIXELS and INSETPIXELS are the only pair whose
    // names differ; FRACTION and PIXELS keep the same name on both sides.
    Preconditions.checkNotNull(kmlUnitsType, "kmlUnitsType");

    switch (kmlUnitsType) {
      case FRACTION:
        return CoreKmlUnitsType.FRACTION;
      case PIXELS:
        return CoreKmlUnitsType.PIXELS;
      case INSET_PIXELS:
        return CoreKmlUnitsType.INSETPIXELS;
      default:
        throw new UnsupportedOperationException("Conversion from KmlUnitsType " + kmlUnitsType.toString()
            + " to CoreKmlUnitsType not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlViewRefreshMode} to {@link KmlViewRefreshMode}.
   *
   * @param kmlViewRefreshMode the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlViewRefreshMode toCoreViewRefreshMode(
      CoreKmlViewRefreshMode kmlViewRefreshMode) {
    // The argument is the core view refresh mode and the result is the public one;
    // toKmlViewRefreshMode below is the reverse.
    Preconditions.checkNotNull(kmlViewRefreshMode, "coreKMLViewRefreshMode");

    switch (kmlViewRefreshMode) {
      case NEVER:
        return KmlViewRefreshMode.NEVER;
      case ONSTOP:
        return KmlViewRefreshMode.ON_STOP;
      case ONREQUEST:
        return KmlViewRefreshMode.ON_REQUEST;
      case ONREGION:
        return KmlViewRefreshMode.ON_REGION;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLViewRefreshMode " + kmlViewRefreshMode.toString() + " to KmlViewRefreshMode not supported.");
    }
  }

  /**
   * Convert from a {@link KmlViewRefreshMode} to
   * core {@link CoreKmlViewRefreshMode}.
   *
   * @param kmlViewRefreshMode the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlViewRefreshMode toKmlViewRefreshMode(
      KmlViewRefreshMode kmlViewRefreshMode) {
    // This is the inverse of toCoreViewRefreshMode. The four cases must stay matched one to one so
    // that a value survives a round trip.
    Preconditions.checkNotNull(kmlViewRefreshMode, "kmlViewRefreshMode");

    switch (kmlViewRefreshMode) {
      case NEVER:
        return CoreKmlViewRefreshMode.NEVER;
      case ON_STOP:
        return CoreKmlViewRefreshMode.ONSTOP;
      case ON_REQUEST:
        return CoreKmlViewRefreshMode.ONREQUEST;
      case ON_REGION:
        return CoreKmlViewRefreshMode.ONREGION;
      default:
        throw new UnsupportedOperationException(
            "Conversion from KmlViewRefreshMode " + kmlViewRefreshMode.toString() + " to CoreKmlViewRefreshMode not supported.");
    }
  }

  /**
   * Convert {@link CoreKmlViewpointType} to {@link
   * KmlViewpoint.Type}.
   *
   * @param viewpointType to convert
   * @return converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlViewpoint.Type toKmlViewpointType(CoreKmlViewpointType viewpointType) {

    // This conversion only goes one way in this class. UNKNOWN converts to UNKNOWN rather than
    // throwing.
    Preconditions.checkNotNull(viewpointType, "coreKMLViewpointType");

    switch (viewpointType) {
      case CAMERA:
        return KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        return KmlViewpoint.Type.LOOK_AT;
      case UNKNOWN:
        return KmlViewpoint.Type.UNKNOWN;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLViewpointType " + viewpointType.toString() + " to KmlViewpoint.Type not supported.");
    }
  }

  /**
   * Converts core {@link CoreLabelingPlacement} to {@link LabelingPlacement}.
   *
   * @param labelingPlacement core labeling placement to convert
   * @return arcgisservices labeling placement
   */
  public static LabelingPlacement toLabelingPlacement(CoreLabelingPlacement labelingPlacement) {
    Preconditions.checkNotNull(labelingPlacement, "coreLabelingPlacement");

    // There are twenty-six cases, one per core constant. Each core name maps to the same words
    // split by underscores; for example, LINEABOVEAFTER becomes LINE_ABOVE_AFTER. This class has
    // no reverse conversion.
    switch (labelingPlacement) {
      case UNKNOWN:
        return LabelingPlacement.UNKNOWN;
      case LINEABOVEAFTER:
        return LabelingPlacement.LINE_ABOVE_AFTER;
      case LINEABOVEALONG:
        return LabelingPlacement.LINE_ABOVE_ALONG;
      case LINEABOVEBEFORE:
        return LabelingPlacement.LINE_ABOVE_BEFORE;
      case LINEABOVEEND:
        return LabelingPlacement.LINE_ABOVE_END;
      case LINEABOVESTART:
        return LabelingPlacement.LINE_ABOVE_START;
      case LINEBELOWAFTER:
        return LabelingPlacement.LINE_BELOW_AFTER;
      case LINEBELOWALONG:
        return LabelingPlacement.LINE_BELOW_ALONG;
      case LINEBELOWBEFORE:
        return LabelingPlacement.LINE_BELOW_BEFORE;
      case LINEBELOWEND:
        return LabelingPlacement.LINE_BELOW_END;
      case LINEBELOWSTART:
        return LabelingPlacement.LINE_BELOW_START;
      case LINECENTERAFTER:
        return LabelingPlacement.LINE_CENTER_AFTER;
      case LINECENTERALONG:
        return LabelingPlacement.LINE_CENTER_ALONG;
      case LINECENTERBEFORE:
        return LabelingPlacement.LINE_CENTER_BEFORE;
      case LINECENTEREND:
        return LabelingPlacement.LINE_CENTER_END;
      case LINECENTERSTART:
        return LabelingPlacement.LINE_CENTER_START;
      case POINTABOVECENTER:
        return LabelingPlacement.POINT_ABOVE_CENTER;
      case POINTABOVELEFT:
        return LabelingPlacement.POINT_ABOVE_LEFT;
      case POINTABOVERIGHT:
        return LabelingPlacement.POINT_ABOVE_RIGHT;
      case POINTBELOWCENTER:
        return LabelingPlacement.POINT_BELOW_CENTER;
      case POINTBELOWLEFT:
        return LabelingPlacement.POINT_BELOW_LEFT;
      case POINTBELOWRIGHT:
        return LabelingPlacement.POINT_BELOW_RIGHT;
      case POINTCENTERCENTER:
        return LabelingPlacement.POINT_CENTER_CENTER;
      case POINTCENTERLEFT:
        return LabelingPlacement.POINT_CENTER_LEFT;
      case POINTCENTERRIGHT:
        return LabelingPlacement.POINT_CENTER_RIGHT;
      case POLYGONALWAYSHORIZONTAL:
        return LabelingPlacement.POLYGON_ALWAYS_HORIZONTAL;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLabelingPlacement " + labelingPlacement.toString()
            + " to LabelingPlacement not supported.");
    }
  }

  /**
   * Converts {@link CoordinateFormatter.LatitudeLongitudeFormat} to
   * core {@link CoreLatitudeLongitudeFormat}.
   *
   * @param latitudeLongitudeFormat LL format to convert
   * @return core LL format
   */
  public static CoreLatitudeLongitudeFormat toCoreLatitudeLongitudeFormat(
      CoordinateFormatter.LatitudeLongitudeFormat latitudeLongitudeFormat) {
    // This conversion only goes from public to core; this class has no core-to-public counterpart
    // for this format.
    Preconditions.checkNotNull(latitudeLongitudeFormat, "latitudeLongitudeFormat");

    switch (latitudeLongitudeFormat) {
      case DECIMAL_DEGREES:
        return CoreLatitudeLongitudeFormat.DECIMALDEGREES;
      case DEGREES_DECIMAL_MINUTES:
        return CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES;
      case DEGREES_MINUTES_SECONDS:
        return CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from CoordinateFormatter.LatitudeLongitudeFormat " + latitudeLongitudeFormat.toString()
            + " to CoreCoordinateFormatter.LatitudeLongitudeFormat not supported.");
    }
  }

  /**
   * Converts core {@link CoreLatitudeLongitudeGridLabelFormat} to {@link LatitudeLongitudeGrid.LabelFormat}.
   *
   * @param labelFormat core label format to convert
   * @return label format
   */
  public static LatitudeLongitudeGrid.LabelFormat toLatitudeLongitudeGridLabelFormat(
      CoreLatitudeLongitudeGridLabelFormat labelFormat) {
    // Only decimal degrees and degrees-minutes-seconds have cases, so any other core constant
    // throws.
    Preconditions.checkNotNull(labelFormat, "coreLatitudeLongitudeGridLabelFormat");

    // toCoreLabelFormat covers the same two constants, so both values round-trip and no other
    // value can be produced.
    switch (labelFormat) {
      case DECIMALDEGREES:
        return LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
      case DEGREESMINUTESSECONDS:
        return LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLatitudeLongitudeGridLabelFormat " + labelFormat.toString()
            + " to LatitudeLongitudeGrid.LabelFormat not supported.");
    }
  }

  /**
   * Converts {@link LatitudeLongitudeGrid.LabelFormat} to core {@link CoreLatitudeLongitudeGridLabelFormat}.
   *
   * @param labelFormat label format to convert
   * @return core label format
   */
  public static CoreLatitudeLongitudeGridLabelFormat toCoreLabelFormat(LatitudeLongitudeGrid.LabelFormat labelFormat) {
    // This is the inverse of toLatitudeLongitudeGridLabelFormat. Any public constant without one
    // of these two cases throws instead of being sent to the core.
    Preconditions.checkNotNull(labelFormat, "labelFormat");

    switch (labelFormat) {
      case DECIMAL_DEGREES:
        return CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES;
      case DEGREES_MINUTES_SECONDS:
        return CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from LatitudeLongitudeGrid.LabelFormat " + labelFormat.toString()
            + " to CoreLatitudeLongitudeGrid.LabelFormat not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseLevel} to {@link LicenseLevel}.
   *
   * @param licenseLevel core license level to convert
   * @return license level
   */
  public static LicenseLevel toLicenseLevel(CoreLicenseLevel licenseLevel) {
    // This conversion only goes one way in this class. The default is reached only by a core level
    // with no case here.
    Preconditions.checkNotNull(licenseLevel, "coreLicenseLevel");

    switch (licenseLevel) {
      case DEVELOPER:
        return LicenseLevel.DEVELOPER;
      case LITE:
        return LicenseLevel.LITE;
      case BASIC:
        return LicenseLevel.BASIC;
      case STANDARD:
        return LicenseLevel.STANDARD;
      case ADVANCED:
        return LicenseLevel.ADVANCED;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLicenseLevel " + licenseLevel.toString() + " to LicenseLevel not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseStatus} to {@link LicenseStatus}.
   *
   * @param licenseStatus core license status to convert
   * @return license status
   */
  public static LicenseStatus toLicenseStatus(CoreLicenseStatus licenseStatus) {
    Preconditions.checkNotNull(licenseStatus, "coreLicenseStatus");

    // The only renamed constant is LOGINREQUIRED, which becomes LOGIN_REQUIRED. The others keep
    // the same name on both sides.
    switch (licenseStatus) {
      case INVALID:
        return LicenseStatus.INVALID;
      case EXPIRED:
        return LicenseStatus.EXPIRED;
      case LOGINREQUIRED:
        return LicenseStatus.LOGIN_REQUIRED;
      case VALID:
        return LicenseStatus.VALID;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLicenseStatus " + licenseStatus.toString()
            + " to LicenseStatus not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseType} to {@link LicenseType}.
   *
   * @param licenseType core license type to convert
   * @return license type
   */
  public static LicenseType toLicenseType(CoreLicenseType licenseType) {
    // This conversion only goes one way in this class. NAMEDUSER becomes NAMED_USER and LICENSEKEY
    // becomes LICENSE_KEY.
    Preconditions.checkNotNull(licenseType, "coreLicenseType");

    switch (licenseType) {
      case DEVELOPER:
        return LicenseType.DEVELOPER;
      case NAMEDUSER:
        return LicenseType.NAMED_USER;
      case LICENSEKEY:
        return LicenseType.LICENSE_KEY;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLicenseType " + licenseType.toString() + " to LicenseType not supported.");
    }
  }

  /**
   * Converts core {@link CoreLightingMode} to {@link LightingMode}.
   *
   * @param coreLightingMode the core lighting mode to convert
   * @return the converted value
   */
  public static LightingMode toLightingMode(CoreLightingMode coreLightingMode) {

    // The argument is the core lighting mode and the result is the public one; toCoreLightingMode
    // below is the reverse.
    Preconditions.checkNotNull(coreLightingMode, "coreLightingMode");

    switch (coreLightingMode) {
      case NOLIGHT:
        return LightingMode.NO_LIGHT;
      case LIGHT:
        return LightingMode.LIGHT;
      case LIGHTANDSHADOWS:
        return LightingMode.LIGHT_AND_SHADOWS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLightingMode " + coreLightingMode.toString() + " to LightingMode not supported.");
    }
  }

  /**
   * Converts {@link LightingMode} to core {@link CoreLightingMode}.
   *
   * @param lightingMode the lighting mode to convert
   * @return the converted value
   */
  public static CoreLightingMode toCoreLightingMode(LightingMode lightingMode) {

    // This is the inverse of toLightingMode. The three cases must stay paired; for example,
    // LIGHT_AND_SHADOWS becomes LIGHTANDSHADOWS and converts back.
    Preconditions.checkNotNull(lightingMode, "lightingMode");

    switch (lightingMode) {
      case NO_LIGHT:
        return CoreLightingMode.NOLIGHT;
      case LIGHT:
        return CoreLightingMode.LIGHT;
      case LIGHT_AND_SHADOWS:
        return CoreLightingMode.LIGHTANDSHADOWS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from LightingMode " + lightingMode.toString() + " to CoreLightingMode not supported.");
    }
  }

  /**
   * Converts {@link CoreLineOfSightTargetVisibility} to {@link LineOfSight.TargetVisibility}.
   *
   * @param targetVisibility core LOS target visibility to convert
   * @return LOS target visibility
   */
  public static LineOfSight.TargetVisibility toLineOfSightTargetVisibility(CoreLineOfSightTargetVisibility targetVisibility) {
    // This conversion only goes one way in this class. UNKNOWN converts to UNKNOWN rather than
    // throwing.
    Preconditions.checkNotNull(targetVisibility, "coreLineOfSightTargetVisibility");

    switch (targetVisibility) {
      case VISIBLE:
        return LineOfSight.TargetVisibility.VISIBLE;
      case OBSTRUCTED:
        return LineOfSight.TargetVisibility.OBSTRUCTED;
      case UNKNOWN:
        return LineOfSight.TargetVisibility.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLineOfSightTargetVisibility " + targetVisibility.toString()
            + " to LineOfSight.TargetVisibility not supported.");
    }
  }

  /**
   * Converts {@link CoreLinearUnitId} to {@link LinearUnitId}.
   *
   * @param linearUnitId core linear unit ID to convert
   * @return linear unit ID
   */
  public static LinearUnitId toLinearUnitId(CoreLinearUnitId linearUnitId) {
    Preconditions.checkNotNull(linearUnitId, "coreLinearUnitId");

    // OTHER is an ordinary constant on both sides and converts like the named units. NAUTICALMILES
    // is the only core name that gains an underscore.
    switch (linearUnitId) {
      case OTHER:
        return LinearUnitId.OTHER;
      case CENTIMETERS:
        return LinearUnitId.CENTIMETERS;
      case FEET:
        return LinearUnitId.FEET;
      case INCHES:
        return LinearUnitId.INCHES;
      case KILOMETERS:
        return LinearUnitId.KILOMETERS;
      case METERS:
        return LinearUnitId.METERS;
      case MILES:
        return LinearUnitId.MILES;
      case MILLIMETERS:
        return LinearUnitId.MILLIMETERS;
      case NAUTICALMILES:
        return LinearUnitId.NAUTICAL_MILES;
      case YARDS:
        return LinearUnitId.YARDS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLinearUnitId " + linearUnitId.toString() + " to LinearUnitId not supported.");
    }
  }

  /**
   * Converts {@link LinearUnitId} to {@link CoreLinearUnitId}.
   *
   * @param linearUnitId linear unit ID to convert
   * @return core linear unit ID
   */
  public static CoreLinearUnitId toCoreLinearUnitId(LinearUnitId linearUnitId) {
    Preconditions.checkNotNull(linearUnitId, "linearUnitId");

    // This is the inverse of toLinearUnitId, with ten cases on each side. A unit added to one
    // method must also be added to the other, or the round trip throws from the default.
    switch (linearUnitId) {
      case OTHER:
        return CoreLinearUnitId.OTHER;
      case CENTIMETERS:
        return CoreLinearUnitId.CENTIMETERS;
      case FEET:
        return CoreLinearUnitId.FEET;
      case INCHES:
        return CoreLinearUnitId.INCHES;
      case KILOMETERS:
        return CoreLinearUnitId.KILOMETERS;
      case METERS:
        return CoreLinearUnitId.METERS;
      case MILES:
        return CoreLinearUnitId.MILES;
      case MILLIMETERS:
        return CoreLinearUnitId.MILLIMETERS;
      case NAUTICAL_MILES:
        return CoreLinearUnitId.NAUTICALMILES;
      case YARDS:
        return CoreLinearUnitId.YARDS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from LinearUnitId " + linearUnitId.toString() + " to CoreLinearUnitId not supported.");
    }
  }

/**
 * Provides static methods converting enum values between the Java layer and the core layer.
 */
  /**
   * Converts a core LoadStatus value to Java LoadStatus value.
   *
   * @param coreLoadStatus core LoadStatus
   * @return LoadStatus equivalent
   */
  public static com.esri.arcgisruntime.loadable.LoadStatus toLoadStatus(CoreLoadStatus coreLoadStatus) {

    // The null check has to stay ahead of the switch, because a switch on a null enum reference
    // throws NullPointerException before any case is tried.
    Preconditions.checkNotNull(coreLoadStatus, "coreLoadStatus");

    // Every core load state is listed explicitly, including LOADED_WITH_ERROR, so a constant added
    // to CoreLoadStatus reaches the default branch until it is given a case.
    switch (coreLoadStatus) {
      case NOTLOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      case LOADING:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADING;
      case LOADED_WITH_ERROR:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      case FAILEDTOLOAD:
        return com.esri.arcgisruntime.loadable.LoadStatus.FAILED_TO_LOAD;
      case LOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADED;
      default:
        // This branch is reached only by a CoreLoadStatus constant not listed above. Without it the
        // method would have no return on some path and would not compile. It also makes an
        // unlisted core constant fail here at run time instead of passing through as a wrong
        // value.
        throw new UnsupportedOperationException(
            "Conversion from CoreLoadStatus " + coreLoadStatus + " to LoadStatus not supported.");
    }
  }

  /**
   * Converts a {@link CoreLocalItemType} from the Runtime core to a {@link LocalItem.Type}.
   *
   * @param coreType {@link CoreLocalItemType} from the Runtime core
   * @return {@link LocalItem.Type}
   */
  public static LocalItem.Type toLocalItemType(CoreLocalItemType coreType) {

    Preconditions.checkNotNull(coreType, "coreLocalItemType");

    // The names differ across the two enums: MAP becomes MOBILE_MAP and SCENE becomes
    // MOBILE_SCENE. That is why the mapping is a switch rather than a lookup by name() and
    // valueOf().
    switch (coreType) {
      // UNKNOWN is an ordinary case and converts without throwing. Only constants missing from
      // this list reach the exception.
      case UNKNOWN:
        return LocalItem.Type.UNKNOWN;
      case MAP:
        return LocalItem.Type.MOBILE_MAP;
      case SCENE:
        return LocalItem.Type.MOBILE_SCENE;
      case MOBILE_MAP_PACKAGE:
        return LocalItem.Type.MOBILE_MAP_PACKAGE;
      case MOBILE_SCENE_PACKAGE:
        return LocalItem.Type.MOBILE_SCENE_PACKAGE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLocalItemType " + coreType + " to LocalItem.Type not supported.");
    }
  }

  /**
   * Converts a {@link CoordinateFormatter.MgrsConversionMode} to a {@link CoreMgrsConversionMode}.
   *
   * @param mgrsConversionMode {@link CoordinateFormatter.MgrsConversionMode}
   * @return {@link CoreMgrsConversionMode}
   */
  public static CoreMgrsConversionMode toCoreMgrsConversionMode(
      CoordinateFormatter.MgrsConversionMode mgrsConversionMode) {

    Preconditions.checkNotNull(mgrsConversionMode, "mgrsConversionMode");

    // The Java constants carry underscores that the core ones drop, for example NEW_180_IN_ZONE_01
    // becomes NEW180INZONE01. Each pair must therefore be spelled out by hand.
    switch (mgrsConversionMode) {
      case AUTOMATIC:
        return CoreMgrsConversionMode.AUTOMATIC;
      case NEW_180_IN_ZONE_01:
        return CoreMgrsConversionMode.NEW180INZONE01;
      case NEW_180_IN_ZONE_60:
        return CoreMgrsConversionMode.NEW180INZONE60;
      case OLD_180_IN_ZONE_01:
        return CoreMgrsConversionMode.OLD180INZONE01;
      case OLD_180_IN_ZONE_60:
        return CoreMgrsConversionMode.OLD180INZONE60;
      default:
        // A constant added to CoordinateFormatter.MgrsConversionMode lands here until a core
        // counterpart is listed above.
        throw new UnsupportedOperationException(
            "Conversion from CoordinateFormatter.MgrsConversionMode " + mgrsConversionMode +
            " to CoreCoordinateFormatter.MgrsConversionMode not supported.");
    }
  }

  /**
   * Converts a {@link CoreMgrsGridLabelUnit} from the Runtime core to a {@link MgrsGrid.LabelUnit}.
   *
   * @param coreMGRSGridLabelUnit {@link CoreMgrsGridLabelUnit} from the Runtime core
   * @return {@link MgrsGrid.LabelUnit}
   */
  public static MgrsGrid.LabelUnit toMgrsGridLabelUnit(CoreMgrsGridLabelUnit coreMGRSGridLabelUnit) {

    Preconditions.checkNotNull(coreMGRSGridLabelUnit, "coreMGRSGridLabelUnit");

    // This method and toCoreMgrsGridLabelUnit are inverses. KILOMETERSMETERS goes to
    // KILOMETERS_METERS and back. A constant added to either enum needs a case in both, or a round
    // trip throws in one of the default branches.
    switch (coreMGRSGridLabelUnit) {
      case KILOMETERSMETERS:
        return MgrsGrid.LabelUnit.KILOMETERS_METERS;
      case METERS:
        return MgrsGrid.LabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion from CoreMGRSGridLabelUnit " + coreMGRSGridLabelUnit +
                                                " to MgrsGrid.LabelUnit not supported.");
    }
  }

  /**
   * Converts a {@link MgrsGrid.LabelUnit} to a {@link CoreMgrsGridLabelUnit}.
   *
   * @param labelUnit {@link MgrsGrid.LabelUnit} to convert
   * @return {@link CoreMgrsGridLabelUnit} equivalent
   */
  public static CoreMgrsGridLabelUnit toCoreMgrsGridLabelUnit(MgrsGrid.LabelUnit labelUnit) {

    Preconditions.checkNotNull(labelUnit, "labelUnit");

    switch (labelUnit) {
      case KILOMETERS_METERS:
        return CoreMgrsGridLabelUnit.KILOMETERSMETERS;
      case METERS:
        return CoreMgrsGridLabelUnit.METERS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from MgrsGrid.LabelUnit " + labelUnit + " to CoreMgrsGrid.LabelUnit not supported.");
    }
  }

  /**
   * Converts a {@link CoreMapServiceImageFormat} to an {@link ArcGISMapImageLayer.ImageFormat}.
   *
   * @param coreMapServiceImageFormat {@link CoreMapServiceImageFormat} from the Runtime core
   * @return {@link ArcGISMapImageLayer.ImageFormat}
   */
  public static ArcGISMapImageLayer.ImageFormat toImageFormat(CoreMapServiceImageFormat coreMapServiceImageFormat) {

    Preconditions.checkNotNull(coreMapServiceImageFormat, "coreMapServiceImageFormat");

    // This mapping is one to one and mirrors toCoreMapServiceImageFormat. All eleven constants,
    // DEFAULT and UNKNOWN among them, convert without throwing. JPGPNG is the only name that
    // differs, becoming JPG_PNG.
    switch (coreMapServiceImageFormat) {
      case DEFAULT:
        return ArcGISMapImageLayer.ImageFormat.DEFAULT;
      case PNG:
        return ArcGISMapImageLayer.ImageFormat.PNG;
      case PNG8:
        return ArcGISMapImageLayer.ImageFormat.PNG8;
      case PNG24:
        return ArcGISMapImageLayer.ImageFormat.PNG24;
      case PNG32:
        return ArcGISMapImageLayer.ImageFormat.PNG32;
      case JPG:
        return ArcGISMapImageLayer.ImageFormat.JPG;
      case JPGPNG:
        return ArcGISMapImageLayer.ImageFormat.JPG_PNG;
      case BMP:
        return ArcGISMapImageLayer.ImageFormat.BMP;
      case GIF:
        return ArcGISMapImageLayer.ImageFormat.GIF;
      case TIFF:
        return ArcGISMapImageLayer.ImageFormat.TIFF;
      case UNKNOWN:
        return ArcGISMapImageLayer.ImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreMapServiceImageFormat " +
                                                coreMapServiceImageFormat +
                                                " to ArcGISMapImageLayer.ImageFormat not supported.");
    }
  }

  /**
   * Converts {@link ArcGISMapImageLayer.ImageFormat} to {@link CoreMapServiceImageFormat}.
   *
   * @param imageFormat {@link ArcGISMapImageLayer.ImageFormat} to convert
   * @return {@link CoreMapServiceImageFormat}
   */
  public static CoreMapServiceImageFormat toCoreMapServiceImageFormat(
      ArcGISMapImageLayer.ImageFormat imageFormat) {

    Preconditions.checkNotNull(imageFormat, "imageFormat");

    // This must stay the exact reverse of toImageFormat. A format converted to core and back is
    // expected to return unchanged, so both switches change together.
    switch (imageFormat) {
      case DEFAULT:
        return CoreMapServiceImageFormat.DEFAULT;
      case PNG:
        return CoreMapServiceImageFormat.PNG;
      case PNG8:
        return CoreMapServiceImageFormat.PNG8;
      case PNG24:
        return CoreMapServiceImageFormat.PNG24;
      case PNG32:
        return CoreMapServiceImageFormat.PNG32;
      case JPG:
        return CoreMapServiceImageFormat.JPG;
      case JPG_PNG:
        return CoreMapServiceImageFormat.JPGPNG;
      case BMP:
        return CoreMapServiceImageFormat.BMP;
      case GIF:
        return CoreMapServiceImageFormat.GIF;
      case TIFF:
        return CoreMapServiceImageFormat.TIFF;
      case UNKNOWN:
        return CoreMapServiceImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException(
                "Conversion from ArcGISMapImageLayer.ImageFormat " + imageFormat + " to CoreArcGISMapImageLayer" +
                        ".ImageFormat not supported.");
    }
  }

  /**
   * Converts a {@link CoreMosaicMethod} to a {@link MosaicMethod}.
   *
   * @param coreMosaicMethod {@link CoreMosaicMethod} to convert
   * @return {@link MosaicMethod} equivalent
   */
  public static MosaicMethod toMosaicMethod(CoreMosaicMethod coreMosaicMethod) {

    Preconditions.checkNotNull(coreMosaicMethod, "coreMosaicMethod");

    // LOCKRASTER on the core side is LOCK_RASTER here. That one spelling difference rules out
    // mapping by name. The other seven constants match, one for one.
    switch (coreMosaicMethod) {
      case NONE:
        return MosaicMethod.NONE;
      case CENTER:
        return MosaicMethod.CENTER;
      case NORTHWEST:
        return MosaicMethod.NORTHWEST;
      case NADIR:
        return MosaicMethod.NADIR;
      case VIEWPOINT:
        return MosaicMethod.VIEWPOINT;
      case ATTRIBUTE:
        return MosaicMethod.ATTRIBUTE;
      case LOCKRASTER:
        return MosaicMethod.LOCK_RASTER;
      case SEAMLINE:
        return MosaicMethod.SEAMLINE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreMosaicMethod " + coreMosaicMethod + " to MosaicMethod not supported.");
    }
  }

  /**
   * Converts a {@link MosaicMethod} to a {@link CoreMosaicMethod}.
   *
   * @param mosaicMethod {@link MosaicMethod} to convert
   * @return {@link CoreMosaicMethod} equivalent
   */
  public static CoreMosaicMethod toCoreMosaicMethod(MosaicMethod mosaicMethod) {

    Preconditions.checkNotNull(mosaicMethod, "mosaicMethod");

    // This is the reverse of toMosaicMethod, and the eight cases must stay in step with it.
    switch (mosaicMethod) {
      case NONE:
        return CoreMosaicMethod.NONE;
      case CENTER:
        return CoreMosaicMethod.CENTER;
      case NORTHWEST:
        return CoreMosaicMethod.NORTHWEST;
      case NADIR:
        return CoreMosaicMethod.NADIR;
      case VIEWPOINT:
        return CoreMosaicMethod.VIEWPOINT;
      case ATTRIBUTE:
        return CoreMosaicMethod.ATTRIBUTE;
      case LOCK_RASTER:
        return CoreMosaicMethod.LOCKRASTER;
      case SEAMLINE:
        return CoreMosaicMethod.SEAMLINE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from MosaicMethod " + mosaicMethod + " to CoreMosaicMethod not supported.");
    }
  }

  /**
   * Converts a {@link CoreMosaicOperation} to a {@link MosaicOperation}.
   *
   * @param coreMosaicOperation {@link CoreMosaicOperation} to convert
   * @return {@link MosaicOperation} equivalent
   */
  public static MosaicOperation toMosaicOperation(CoreMosaicOperation coreMosaicOperation) {

    Preconditions.checkNotNull(coreMosaicOperation, "coreMosaicOperation");

    // The names here are identical on both sides. Conversion still goes through an explicit
    // switch, so a rename or addition in either enum surfaces at the default branch and not as an
    // IllegalArgumentException from a name lookup.
    switch (coreMosaicOperation) {
      case FIRST:
        return MosaicOperation.FIRST;
      case LAST:
        return MosaicOperation.LAST;
      case MIN:
        return MosaicOperation.MIN;
      case MAX:
        return MosaicOperation.MAX;
      case MEAN:
        return MosaicOperation.MEAN;
      case BLEND:
        return MosaicOperation.BLEND;
      case SUM:
        return MosaicOperation.SUM;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreMosaicOperation " + coreMosaicOperation + " to MosaicOperation not supported.");
    }
  }

  /**
   * Converts a {@link MosaicOperation} to a {@link CoreMosaicOperation}.
   *
   * @param mosaicOperation {@link MosaicOperation} to convert
   * @return {@link CoreMosaicOperation} equivalent
   */
  public static CoreMosaicOperation toCoreMosaicOperation(MosaicOperation mosaicOperation) {

    Preconditions.checkNotNull(mosaicOperation, "mosaicOperation");

    // This is the reverse of toMosaicOperation. All seven operations map to the constant of the
    // same name.
    switch (mosaicOperation) {
      case FIRST:
        return CoreMosaicOperation.FIRST;
      case LAST:
        return CoreMosaicOperation.LAST;
      case MIN:
        return CoreMosaicOperation.MIN;
      case MAX:
        return CoreMosaicOperation.MAX;
      case MEAN:
        return CoreMosaicOperation.MEAN;
      case BLEND:
        return CoreMosaicOperation.BLEND;
      case SUM:
        return CoreMosaicOperation.SUM;
      default:
        throw new UnsupportedOperationException(
            "Conversion from MosaicOperation " + mosaicOperation + " to CoreMosaicOperation not supported.");
    }
  }

  /**
   * Converts a {@link CoreNavigationConstraint} from the Runtime core to a
   * {@link NavigationConstraint}.
   *
   * @param coreNavigationConstraint {@link CoreNavigationConstraint} from the Runtime core
   * @return {@link NavigationConstraint}
   */
  public static NavigationConstraint toNavigationConstraint(
      CoreNavigationConstraint coreNavigationConstraint) {

    Preconditions.checkNotNull(coreNavigationConstraint, "coreNavigationConstraint");

    // STAYABOVE on the core side is STAY_ABOVE here. toCoreNavigationConstraint holds the reverse
    // pair, and the two must be updated together.
    switch (coreNavigationConstraint) {
      case NONE:
        return NavigationConstraint.NONE;
      case STAYABOVE:
        return NavigationConstraint.STAY_ABOVE;
      default:
        throw new UnsupportedOperationException("Conversion from CoreNavigationConstraint " +
                                                coreNavigationConstraint +
                                                " to NavigationConstraint not supported.");
    }
  }

  /**
   * Converts a {@link NavigationConstraint} to a {@link CoreNavigationConstraint}.
   *
   * @param navigationConstraint {@link NavigationConstraint} to convert
   * @return {@link CoreNavigationConstraint} equivalent
   */
  public static CoreNavigationConstraint toCoreNavigationConstraint(NavigationConstraint navigationConstraint) {

    Preconditions.checkNotNull(navigationConstraint, "navigationConstraint");

    switch (navigationConstraint) {
      case NONE:
        return CoreNavigationConstraint.NONE;
      case STAY_ABOVE:
        return CoreNavigationConstraint.STAYABOVE;
      default:
        throw new UnsupportedOperationException("Conversion from NavigationConstraint " +
                                                navigationConstraint + " to CoreNavigationConstraint not " +
                                                "supported.");
    }
  }

  /**
   * Converts a {@link CoreNetworkDirectionsSupport} from the Runtime core to
   * {@link NetworkDirectionsSupport}.
   *
   * @param coreNetworkDirectionsSupport {@link CoreNetworkDirectionsSupport} from the Runtime core
   * @return {@link NetworkDirectionsSupport}
   */
  public static NetworkDirectionsSupport toNetworkDirectionsSupport(
      CoreNetworkDirectionsSupport coreNetworkDirectionsSupport) {

    Preconditions.checkNotNull(coreNetworkDirectionsSupport, "coreNetworkDirectionsSupport");

    // UNKNOWN, UNSUPPORTED and SUPPORTED all convert, so a core UNKNOWN comes through as a value
    // rather than an exception.
    switch (coreNetworkDirectionsSupport) {
      case UNKNOWN:
        return NetworkDirectionsSupport.UNKNOWN;
      case UNSUPPORTED:
        return NetworkDirectionsSupport.UNSUPPORTED;
      case SUPPORTED:
        return NetworkDirectionsSupport.SUPPORTED;
      default:
        throw new UnsupportedOperationException("Conversion from CoreNetworkDirectionsSupport " +
                                                coreNetworkDirectionsSupport +
                                                " to NetworkDirectionsSupport not supported.");
    }
  }

  /**
   * Converts a {@link CoreNoDataTileBehavior} from the Runtime core to a
   * {@link ImageTiledLayer.NoDataTileBehavior}.
   *
   * @param coreNoDataTileBehavior {@link CoreNoDataTileBehavior} from the Runtime core
   * @return {@link ImageTiledLayer.NoDataTileBehavior}
   */
  public static ImageTiledLayer.NoDataTileBehavior toNoDataTileBehavior(
      CoreNoDataTileBehavior coreNoDataTileBehavior) {

    Preconditions.checkNotNull(coreNoDataTileBehavior, "coreNoDataTileBehavior");

    // All four behaviors, UNKNOWN included, map to the constant of the same name.
    // toCoreNoDataTileBehavior must list the same four.
    switch (coreNoDataTileBehavior) {
      case UPSAMPLE:
        return ImageTiledLayer.NoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return ImageTiledLayer.NoDataTileBehavior.BLANK;
      case SHOW:
        return ImageTiledLayer.NoDataTileBehavior.SHOW;
      case UNKNOWN:
        return ImageTiledLayer.NoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreNoDataTileBehavior " + coreNoDataTileBehavior +
                                                " to ImageTiledLayer.NoDataTileBehavior not supported.");
    }
  }

  /**
   * Converts a {@link ImageTiledLayer.NoDataTileBehavior} to a {@link CoreNoDataTileBehavior}.
   *
   * @param noDataTileBehavior {@link ImageTiledLayer.NoDataTileBehavior} to convert
   * @return {@link CoreNoDataTileBehavior} equivalent
   */
  public static CoreNoDataTileBehavior toCoreNoDataTileBehavior(
      ImageTiledLayer.NoDataTileBehavior noDataTileBehavior) {

    Preconditions.checkNotNull(noDataTileBehavior, "noDataTileBehavior");

    switch (noDataTileBehavior) {
      case UPSAMPLE:
        return CoreNoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return CoreNoDataTileBehavior.BLANK;
      case SHOW:
        return CoreNoDataTileBehavior.SHOW;
      case UNKNOWN:
        return CoreNoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from ImageTiledLayer.NoDataTileBehavior " +
                                                noDataTileBehavior +
                                                " to CoreImageTiledLayer.NoDataTileBehavior not supported.");
    }
  }

  /**
   * Converts a {@link CoreOgcAxisOrder} from the Runtime core to a {@link OgcAxisOrder}.
   *
   * @param coreOGCAxisOrder {@link CoreOgcAxisOrder} from the Runtime core
   * @return {@link OgcAxisOrder}
   */
  public static OgcAxisOrder toOgcAxisOrder(CoreOgcAxisOrder coreOGCAxisOrder) {

    Preconditions.checkNotNull(coreOGCAxisOrder, "coreOGCAxisOrder");

    // NOSWAP on the core side is NO_SWAP here. AUTO and SWAP keep their names.
    switch (coreOGCAxisOrder) {
      case AUTO:
        return OgcAxisOrder.AUTO;
      case SWAP:
        return OgcAxisOrder.SWAP;
      case NOSWAP:
        return OgcAxisOrder.NO_SWAP;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreOGCAxisOrder " + coreOGCAxisOrder + " to OgcAxisOrder not supported.");
    }
  }

  /**
   * Converts a {@link OgcAxisOrder} to a {@link CoreOgcAxisOrder}.
   *
   * @param ogcAxisOrder {@link OgcAxisOrder} to convert
   * @return {@link CoreOgcAxisOrder} equivalent
   */
  public static CoreOgcAxisOrder toCoreOgcAxisOrder(OgcAxisOrder ogcAxisOrder) {

    Preconditions.checkNotNull(ogcAxisOrder, "ogcAxisOrder");

    // This is the reverse of toOgcAxisOrder and must cover the same three constants.
    switch (ogcAxisOrder) {
      case AUTO:
        return CoreOgcAxisOrder.AUTO;
      case SWAP:
        return CoreOgcAxisOrder.SWAP;
      case NO_SWAP:
        return CoreOgcAxisOrder.NOSWAP;
      default:
        throw new UnsupportedOperationException(
            "Conversion from OgcAxisOrder " + ogcAxisOrder + " to CoreOgcAxisOrder not supported.");
    }
  }

  /**
   * Converts a {@link CoreOfflineMapParametersType} from the Runtime core to a
   * {@link OfflineMapParametersKey.Type}.
   *
   * @param coreOfflineMapParametersType {@link CoreOfflineMapParametersType } from the Runtime core
   * @return {@link OfflineMapParametersKey.Type}
   */
  public static OfflineMapParametersKey.Type toOfflineMapParametersType(
      CoreOfflineMapParametersType coreOfflineMapParametersType) {

    Preconditions.checkNotNull(coreOfflineMapParametersType, "coreOfflineMapParametersType");

    // The core names drop the underscores, for example GENERATEGEODATABASE becomes
    // GENERATE_GEODATABASE. UNKNOWN converts like any other value.
    switch (coreOfflineMapParametersType) {
      case GENERATEGEODATABASE:
        return OfflineMapParametersKey.Type.GENERATE_GEODATABASE;
      case EXPORTVECTORTILES:
        return OfflineMapParametersKey.Type.EXPORT_VECTOR_TILES;
      case EXPORTTILECACHE:
        return OfflineMapParametersKey.Type.EXPORT_TILE_CACHE;
      case UNKNOWN:
        return OfflineMapParametersKey.Type.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreOfflineMapParametersType " +
                                                coreOfflineMapParametersType +
                                                " to OfflineMapParametersKey.Type not supported.");
    }
  }

  /**
   * Converts a {@link CoreOfflineUpdateAvailability} from the Runtime core to a
   * {@link OfflineUpdateAvailability}.
   *
   * @param coreOfflineUpdateAvailability {@link CoreOfflineUpdateAvailability } from the Runtime core
   * @return {@link OfflineUpdateAvailability}
   */
  public static OfflineUpdateAvailability toOfflineUpdateAvailability(
      CoreOfflineUpdateAvailability coreOfflineUpdateAvailability) {

    Preconditions.checkNotNull(coreOfflineUpdateAvailability, "coreOfflineUpdateAvailability");

    // AVAILABLE and NONE keep their names, and the third constant is renamed.
    switch (coreOfflineUpdateAvailability) {
      case AVAILABLE:
        return OfflineUpdateAvailability.AVAILABLE;
      case NONE:
        return OfflineUpdateAvailability.NONE;
      // INDERTERMINATE is the core constant's spelling and must match CoreLoadStatus's sibling enum
      // exactly, or this case will not compile. The Java side is INDETERMINATE.
      case INDERTERMINATE:
        return OfflineUpdateAvailability.INDETERMINATE;
      default:
        throw new UnsupportedOperationException("Conversion from CoreOfflineUpdateAvailability " +
                                                coreOfflineUpdateAvailability +
                                                " to OfflineUpdateAvailability not supported.");
    }
  }

  /**
   * Converts a {@link CoreOnlineOnlyServicesOption} from the Runtime core to a
   * {@link GenerateOfflineMapParameters.OnlineOnlyServicesOption}.
   *
   * @param coreOnlineOnlyServicesOption {@link CoreOnlineOnlyServicesOption} from the Runtime core
   * @return {@link GenerateOfflineMapParameters.OnlineOnlyServicesOption}
   */
  public static GenerateOfflineMapParameters.OnlineOnlyServicesOption toOnlineOnlyServicesOption(
      CoreOnlineOnlyServicesOption coreOnlineOnlyServicesOption) {

    // Both options keep the same name on each side. toCoreOnlineOnlyServicesOption holds the
    // reverse switch, and the two must list the same constants.
    switch (coreOnlineOnlyServicesOption) {
      case EXCLUDE:
        return GenerateOfflineMapParameters.OnlineOnlyServicesOption.EXCLUDE;
      case INCLUDE:
        return GenerateOfflineMapParameters.OnlineOnlyServicesOption.INCLUDE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreOnlineOnlyServicesOption " + coreOnlineOnlyServicesOption +
                " to OnlineOnlyServicesOption not supported.");
    }
  }

  /**
   * Converts a {@link GenerateOfflineMapParameters.OnlineOnlyServicesOption} to a
   * {@link CoreOnlineOnlyServicesOption}.
   *
   * @param onlineOnlyServicesOption {@link GenerateOfflineMapParameters.OnlineOnlyServicesOption} to convert
   * @return {@link CoreOnlineOnlyServicesOption} equivalent
   */
  public static CoreOnlineOnlyServicesOption toCoreOnlineOnlyServicesOption(
      GenerateOfflineMapParameters.OnlineOnlyServicesOption onlineOnlyServicesOption) {

    switch (onlineOnlyServicesOption) {
      case EXCLUDE:
        return CoreOnlineOnlyServicesOption.EXCLUDE;
      case INCLUDE:
        return CoreOnlineOnlyServicesOption.INCLUDE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from OnlineOnlyServicesOption " + onlineOnlyServicesOption +
                " to CoreOnlineOnlyServicesOption not supported.");
    }
  }

  /**
   * Converts a {@link CorePansharpenType} to a {@link RGBRenderer.PansharpenType}.
   *
   * @param corePansharpenType {@link CorePansharpenType} to convert
   * @return {@link RGBRenderer.PansharpenType} equivalent
   */
  public static RGBRenderer.PansharpenType toPansharpenType(CorePansharpenType corePansharpenType) {

    Preconditions.checkNotNull(corePansharpenType, "corePansharpenType");

    // GRAMSCHMIDT on the core side is GRAM_SCHMIDT here. The remaining five constants match by
    // name.
    switch (corePansharpenType) {
      case NONE:
        return RGBRenderer.PansharpenType.NONE;
      case IHS:
        return RGBRenderer.PansharpenType.IHS;
      case BROVEY:
        return RGBRenderer.PansharpenType.BROVEY;
      case MEAN:
        return RGBRenderer.PansharpenType.MEAN;
      case ESRI:
        return RGBRenderer.PansharpenType.ESRI;
      case GRAMSCHMIDT:
        return RGBRenderer.PansharpenType.GRAM_SCHMIDT;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CorePansharpenType " + corePansharpenType + " to RGBRenderer.PansharpenType not " +
                "supported.");
    }
  }

  /**
   * Converts a {@link RGBRenderer.PansharpenType} to a {@link CorePansharpenType}.
   *
   * @param pansharpenType {@link RGBRenderer.PansharpenType} to convert
   * @return {@link CorePansharpenType} equivalent
   */
  public static CorePansharpenType toCorePansharpenType(RGBRenderer.PansharpenType pansharpenType) {

    Preconditions.checkNotNull(pansharpenType, "pansharpenType");

    // This is the reverse of toPansharpenType. A type converted to core and back returns the same
    // constant only while both switches list all six pairs.
    switch (pansharpenType) {
      case NONE:
        return CorePansharpenType.NONE;
      case IHS:
        return CorePansharpenType.IHS;
      case BROVEY:
        return CorePansharpenType.BROVEY;
      case MEAN:
        return CorePansharpenType.MEAN;
      case ESRI:
        return CorePansharpenType.ESRI;
      case GRAM_SCHMIDT:
        return CorePansharpenType.GRAMSCHMIDT;
      default:
        throw new UnsupportedOperationException("Conversion from RGBRenderer.PansharpenType " + pansharpenType +
                                                " to CoreRGBRenderer.PansharpenType not supported.");
    }
  }

/*
 * Conversion methods that map pixel, popup and portal enum constants between the public API
 * and the core layer, and throw for any constant with no counterpart.
 */
  /**
   * Core names join words (LINECHART) where the public ones split them (LINE_CHART). That is why
   * the mapping is written out case by case rather than looked up by name.
   */
  public static PopupMedia.Type toMediaType(CorePopupMediaType coreMediaType) {
    // This runs before the switch because switching on a null enum throws a bare
    // NullPointerException. The check names the argument instead.
    Preconditions.checkNotNull((Object)coreMediaType,"corePopupMediaType");
    switch (coreMediaType){
      case LINECHART:
        return PopupMedia.Type.LINE_CHART;
      case COLUMNCHART:
        return PopupMedia.Type.COLUMN_CHART;
      case BARCHART:
        return PopupMedia.Type.BAR_CHART;
      case PIECHART:
        return PopupMedia.Type.PIE_CHART;
      case IMAGE:
        return PopupMedia.Type.IMAGE;
      case UNKNOWN:
        return PopupMedia.Type.UNKNOWN;
    }

    // Reached only when no case matches. A constant added to CorePopupMediaType without a case
    // here ends up at this throw. The switch has no default, so the compiler does not flag the
    // gap.
    throw new UnsupportedOperationException("Conversion from CorePopupMediaType " + coreMediaType + " to PopupMedia.Type not supported.");
  }

  /**
   * The case order differs from toMediaType, but the pairs are the same. Keep the two in step when
   * a media type is added.
   */
  public static CorePopupMediaType toCoreMediaType(PopupMedia.Type type) {
    Preconditions.checkNotNull((Object)type,"type");
    switch (type){
      case LINE_CHART:
        return CorePopupMediaType.LINECHART;
      case PIE_CHART:
        return CorePopupMediaType.PIECHART;
      case BAR_CHART:
        return CorePopupMediaType.BARCHART;
      case COLUMN_CHART:
        return CorePopupMediaType.COLUMNCHART;
      case IMAGE:
        return CorePopupMediaType.IMAGE;
      case UNKNOWN:
        return CorePopupMediaType.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupMedia.Type " + type + " to CorePopupMedia.Type not supported.");
  }

  /**
   * UNKNOWN maps to UNKNOWN, so an unrecognised core option passes through as a value rather than
   * an error.
   */
  public static PopupField.StringFieldOption toStringFieldOption(CorePopupStringFieldOption
                                                                     corePopupStringFieldOption) {
    Preconditions.checkNotNull((Object)corePopupStringFieldOption,"corePopupStringFieldOption");
    switch (corePopupStringFieldOption){
      case SINGLELINE:
        return PopupField.StringFieldOption.SINGLE_LINE;
      case MULTILINE:
        return PopupField.StringFieldOption.MULTI_LINE;
      case RICHTEXT:
        return PopupField.StringFieldOption.RICH_TEXT;
      case UNKNOWN:
        return PopupField.StringFieldOption.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupStringFieldOption " + corePopupStringFieldOption + " to PopupField.StringFieldOption not supported.");
  }

  /**
   * This is the inverse of toStringFieldOption. Every public option, UNKNOWN included, must have a
   * core counterpart here.
   */
  public static CorePopupStringFieldOption toCoreStringFieldOption(PopupField.StringFieldOption stringFieldOption) {
    Preconditions.checkNotNull((Object)stringFieldOption,"stringFieldOption");
    switch (stringFieldOption){
      case SINGLE_LINE:
        return CorePopupStringFieldOption.SINGLELINE;
      case MULTI_LINE:
        return CorePopupStringFieldOption.MULTILINE;
      case RICH_TEXT:
        return CorePopupStringFieldOption.RICHTEXT;
      case UNKNOWN:
        return CorePopupStringFieldOption.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupField.StringFieldOption " + stringFieldOption + " to CorePopupField.StringFieldOption not supported.");
  }

  /**
   * Access constants have the same names on both sides but are still matched case by case. A
   * rename on either side stops this from compiling rather than mapping silently.
   */
  public static PortalItem.Access toPortalAccess(CorePortalAccess corePortalAccess) {
    Preconditions.checkNotNull((Object)corePortalAccess,"corePortalAccess");
    switch (corePortalAccess){
      case UNKNOWN:
        return PortalItem.Access.UNKNOWN;
      case PRIVATE:
        return PortalItem.Access.PRIVATE;
      case SHARED:
        return PortalItem.Access.SHARED;
      case ORGANIZATION:
        return PortalItem.Access.ORGANIZATION;
      case PUBLIC:
        return PortalItem.Access.PUBLIC;
    }

    throw new UnsupportedOperationException("Conversion from CorePortalAccess " + corePortalAccess + " to PortalItem.Access not supported.");
  }

  /**
   * This is the inverse of toPortalAccess and keeps the same five pairs.
   */
  public static CorePortalAccess toCorePortalAccess(PortalItem.Access access) {
    Preconditions.checkNotNull((Object)access,"access");
    switch (access){
      case UNKNOWN:
        return CorePortalAccess.UNKNOWN;
      case PRIVATE:
        return CorePortalAccess.PRIVATE;
      case SHARED:
        return CorePortalAccess.SHARED;
      case ORGANIZATION:
        return CorePortalAccess.ORGANIZATION;
      case PUBLIC:
        return CorePortalAccess.PUBLIC;
    }

    throw new UnsupportedOperationException("Conversion from PortalItem.Access " + access + " to CorePortalItem.Access not supported.");
  }

  /**
   * All twelve pixel types have identical names on both sides. Only the core-to-public direction
   * exists in this class.
   */
  public static PixelType toPixelType(CorePixelType corePixelType) {
    Preconditions.checkNotNull((Object)corePixelType,"corePixelType");
    switch (corePixelType){
      case UNKNOWN:
        return PixelType.UNKNOWN;
      case UNSIGNED_1_BIT:
        return PixelType.UNSIGNED_1_BIT;
      case UNSIGNED_2_BIT:
        return PixelType.UNSIGNED_2_BIT;
      case UNSIGNED_4_BIT:
        return PixelType.UNSIGNED_4_BIT;
      case UNSIGNED_8_BIT:
        return PixelType.UNSIGNED_8_BIT;
      case UNSIGNED_16_BIT:
        return PixelType.UNSIGNED_16_BIT;
      case UNSIGNED_32_BIT:
        return PixelType.UNSIGNED_32_BIT;
      case INTEGER_8_BIT:
        return PixelType.INTEGER_8_BIT;
      case INTEGER_16_BIT:
        return PixelType.INTEGER_16_BIT;
      case INTEGER_32_BIT:
        return PixelType.INTEGER_32_BIT;
      case FLOAT_32_BIT:
        return PixelType.FLOAT_32_BIT;
      case FLOAT_64_BIT:
        return PixelType.FLOAT_64_BIT;
    }

    throw new UnsupportedOperationException("Conversion from CorePixelType " + corePixelType + " to PixelType not supported.");
  }

  /**
   * Each core date constant maps to the public one with the same words split by underscores. For
   * example, SHORTDATELESHORTTIME24 becomes SHORT_DATE_LE_SHORT_TIME_24. The LE part and the 24
   * suffix must both carry over, or two distinct formats collapse into one.
   */
  public static PopupFieldFormat.DateFormat toDateFormat(CorePopupDateFormat corePopupDateFormat) {
    Preconditions.checkNotNull((Object)corePopupDateFormat,"corePopupDateFormat");
    switch (corePopupDateFormat){
      case DAYSHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
      case LONGDATE:
        return PopupFieldFormat.DateFormat.LONG_DATE;
      case LONGMONTHDAYYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
      case LONGMONTHYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
      case SHORTDATE:
        return PopupFieldFormat.DateFormat.SHORT_DATE;
      case SHORTDATELE:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE;
      case SHORTDATELELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
      case SHORTDATELELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
      case SHORTDATELESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
      case SHORTDATELESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
      case SHORTDATELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
      case SHORTDATELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
      case SHORTDATESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
      case SHORTDATESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
      case SHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
      case YEAR:
        return PopupFieldFormat.DateFormat.YEAR;
      case UNKNOWN:
        return PopupFieldFormat.DateFormat.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupDateFormat " + corePopupDateFormat + " to PopupFieldFormat.DateFormat not supported.");
  }

  /**
   * This mirrors toDateFormat. Add any new date constant to both methods together, or one
   * direction will throw for it.
   */
  public static CorePopupDateFormat toCoreDateFormat(PopupFieldFormat.DateFormat dateFormat) {
    Preconditions.checkNotNull((Object)dateFormat,"dateFormat");
    switch (dateFormat){
      case DAY_SHORT_MONTH_YEAR:
        return CorePopupDateFormat.DAYSHORTMONTHYEAR;
      case LONG_DATE:
        return CorePopupDateFormat.LONGDATE;
      case LONG_MONTH_DAY_YEAR:
        return CorePopupDateFormat.LONGMONTHDAYYEAR;
      case LONG_MONTH_YEAR:
        return CorePopupDateFormat.LONGMONTHYEAR;
      case SHORT_DATE:
        return CorePopupDateFormat.SHORTDATE;
      case SHORT_DATE_LE:
        return CorePopupDateFormat.SHORTDATELE;
      case SHORT_DATE_LE_LONG_TIME:
        return CorePopupDateFormat.SHORTDATELELONGTIME;
      case SHORT_DATE_LE_LONG_TIME_24:
        return CorePopupDateFormat.SHORTDATELELONGTIME24;
      case SHORT_DATE_LE_SHORT_TIME:
        return CorePopupDateFormat.SHORTDATELESHORTTIME;
      case SHORT_DATE_LE_SHORT_TIME_24:
        return CorePopupDateFormat.SHORTDATELESHORTTIME24;
      case SHORT_DATE_LONG_TIME:
        return CorePopupDateFormat.SHORTDATELONGTIME;
      case SHORT_DATE_LONG_TIME_24:
        return CorePopupDateFormat.SHORTDATELONGTIME24;
      case SHORT_DATE_SHORT_TIME:
        return CorePopupDateFormat.SHORTDATESHORTTIME;
      case SHORT_DATE_SHORT_TIME_24:
        return CorePopupDateFormat.SHORTDATESHORTTIME24;
      case SHORT_MONTH_YEAR:
        return CorePopupDateFormat.SHORTMONTHYEAR;
      case YEAR:
        return CorePopupDateFormat.YEAR;
      case UNKNOWN:
        return CorePopupDateFormat.UNKNOWN;
    }

    throw new UnsupportedOperationException("Conversion from PopupFieldFormat.DateFormat " + dateFormat + " to CorePopupFieldFormat.DateFormat not supported.");
  }

  /**
   * Only STRING and NUMBER are mapped and there is no UNKNOWN case. Any other core constant ends
   * in the exception below rather than a fallback value.
   */
  public static PopupExpression.ReturnType toReturnType(CorePopupExpressionReturnType coreReturnType) {
    Preconditions.checkNotNull((Object)coreReturnType,"corePopupExpressionReturnType");
    switch (coreReturnType){
      case STRING:
        return PopupExpression.ReturnType.STRING;
      case NUMBER:
        return PopupExpression.ReturnType.NUMBER;
    }

    throw new UnsupportedOperationException("Conversion from CorePopupExpressionReturnType " + coreReturnType + " to PopupExpression.ReturnType not supported.");
  }

  /**
   * This is the inverse of toReturnType. Keep the two paired so a value converted to core and back
   * comes out unchanged.
   */
  public static CorePopupExpressionReturnType toCoreReturnType(PopupExpression.ReturnType returnType) {
    Preconditions.checkNotNull((Object)returnType,"returnType");
    switch (returnType){
      case STRING:
        return CorePopupExpressionReturnType.STRING;
      case NUMBER:
        return CorePopupExpressionReturnType.NUMBER;
    }

    throw new UnsupportedOperationException("Conversion from PopupExpression.ReturnType " + returnType + " to CorePopupExpression.ReturnType not supported.");
  }

/**
 * Converts portal item types between the core enum used on the native side and the public
 * PortalItem.Type, in both directions. The class is final and has only static methods. The two
 * switches must stay mirror images of each other. For every pair mapped in one method, the reverse
 * pair must appear in the other, so that converting a value there and back returns the value it
 * started with. When a constant is added to either enum, it needs a case in both methods. Without
 * one, the conversion compiles but throws at runtime for that value.
 */
  /**
   * Maps a core type to its public counterpart. Each core constant maps to exactly one public
   * constant. The mapping is by explicit case, not by ordinal, so the declaration order of either
   * enum has no effect on the result. A null argument is rejected before any mapping is tried.
   */
  public static PortalItem.Type toPortalItemType(CorePortalItemType corePortalItemType) {

    // This check has to come before the switch. In Java, switching on a null enum reference throws
    // NullPointerException with no argument name. Checking first lets the failure name the
    // parameter instead.
    Preconditions.requireNotNull(corePortalItemType, "corePortalItemType");

    // There is no default branch. Any value without a case falls out of the switch to the throw
    // below, rather than being quietly mapped to some other type.
    switch (corePortalItemType) {
      // UNKNOWN is an ordinary one-to-one case, not a fallback. A core value with no case here
      // never becomes UNKNOWN; it reaches the exception instead.
      case UNKNOWN:
        return PortalItem.Type.UNKNOWN;
      // The public names insert underscores between words that the core names run together. For
      // example, ARCGISPROADDIN becomes ARCGIS_PRO_ADD_IN. The split is not uniform, so check each
      // new pair against the existing constants rather than assuming a pattern.
      case ARCGISPROADDIN:
        return PortalItem.Type.ARCGIS_PRO_ADD_IN;
      case ARCPADPACKAGE:
        return PortalItem.Type.ARCPAD_PACKAGE;
      case CADDRAWING:
        return PortalItem.Type.CAD_DRAWING;
      case CSV:
        return PortalItem.Type.CSV;
      case CITYENGINEWEBSCENE:
        return PortalItem.Type.CITY_ENGINE_WEB_SCENE;
      case CODEATTACHMENT:
        return PortalItem.Type.CODE_ATTACHMENT;
      case CODESAMPLE:
        return PortalItem.Type.CODE_SAMPLE;
      case COLORSET:
        return PortalItem.Type.COLOR_SET;
      case DESKTOPADDIN:
        return PortalItem.Type.DESKTOP_ADD_IN;
      case DESKTOPAPPLICATION:
        return PortalItem.Type.DESKTOP_APPLICATION;
      case DESKTOPAPPLICATIONTEMPLATE:
        return PortalItem.Type.DESKTOP_APPLICATION_TEMPLATE;
      case DESKTOPSTYLE:
        return PortalItem.Type.DESKTOP_STYLE;
      case DOCUMENTLINK:
        return PortalItem.Type.DOCUMENT_LINK;
      case EXPLORERADDIN:
        return PortalItem.Type.EXPLORER_ADD_IN;
      case EXPLORERLAYER:
        return PortalItem.Type.EXPLORER_LAYER;
      case EXPLORERMAP:
        return PortalItem.Type.EXPLORER_MAP;
      case FEATURECOLLECTION:
        return PortalItem.Type.FEATURE_COLLECTION;
      case FEATURECOLLECTIONTEMPLATE:
        return PortalItem.Type.FEATURE_COLLECTION_TEMPLATE;
      case FEATURESERVICE:
        return PortalItem.Type.FEATURE_SERVICE;
      case FILEGEODATABASE:
        return PortalItem.Type.FILE_GEODATABASE;
      case FORM:
        return PortalItem.Type.FORM;
      case GEOCODINGSERVICE:
        return PortalItem.Type.GEOCODING_SERVICE;
      case GEODATASERVICE:
        return PortalItem.Type.GEODATA_SERVICE;
      case GEOMETRYSERVICE:
        return PortalItem.Type.GEOMETRY_SERVICE;
      case GEOPROCESSINGPACKAGE:
        return PortalItem.Type.GEOPROCESSING_PACKAGE;
      case GEOPROCESSINGPACKAGEPROVERSION:
        return PortalItem.Type.GEOPROCESSING_PACKAGE_PRO_VERSION;
      case GEOPROCESSINGSAMPLE:
        return PortalItem.Type.GEOPROCESSING_SAMPLE;
      case GEOPROCESSINGSERVICE:
        return PortalItem.Type.GEOPROCESSING_SERVICE;
      case GLOBEDOCUMENT:
        return PortalItem.Type.GLOBE_DOCUMENT;
      case GLOBESERVICE:
        return PortalItem.Type.GLOBE_SERVICE;
      case IMAGE:
        return PortalItem.Type.IMAGE;
      case IMAGECOLLECTION:
        return PortalItem.Type.IMAGE_COLLECTION;
      case IMAGESERVICE:
        return PortalItem.Type.IMAGE_SERVICE;
      case INSIGHTSMODEL:
        return PortalItem.Type.INSIGHTS_MODEL;
      case INSIGHTSPAGE:
        return PortalItem.Type.INSIGHTS_PAGE;
      case INSIGHTSWORKBOOK:
        return PortalItem.Type.INSIGHTS_WORKBOOK;
      case IWORKKEYNOTE:
        return PortalItem.Type.IWORK_KEYNOTE;
      case IWORKNUMBERS:
        return PortalItem.Type.IWORK_NUMBERS;
      case IWORKPAGES:
        return PortalItem.Type.IWORK_PAGES;
      case KML:
        return PortalItem.Type.KML;
      case KMLCOLLECTION:
        return PortalItem.Type.KML_COLLECTION;
      case LAYER:
        return PortalItem.Type.LAYER;
      case LAYERPACKAGE:
        return PortalItem.Type.LAYER_PACKAGE;
      case LAYOUT:
        return PortalItem.Type.LAYOUT;
      case LOCATORPACKAGE:
        return PortalItem.Type.LOCATOR_PACKAGE;
      case MAPDOCUMENT:
        return PortalItem.Type.MAP_DOCUMENT;
      case MAPPACKAGE:
        return PortalItem.Type.MAP_PACKAGE;
      case MAPSERVICE:
        return PortalItem.Type.MAP_SERVICE;
      case MAPTEMPLATE:
        return PortalItem.Type.MAP_TEMPLATE;
      case MICROSOFTEXCEL:
        return PortalItem.Type.MICROSOFT_EXCEL;
      case MICROSOFTPOWERPOINT:
        return PortalItem.Type.MICROSOFT_POWERPOINT;
      case MICROSOFTWORD:
        return PortalItem.Type.MICROSOFT_WORD;
      case MOBILEAPPLICATION:
        return PortalItem.Type.MOBILE_APPLICATION;
      case MOBILEBASEMAPPACKAGE:
        return PortalItem.Type.MOBILE_BASEMAP_PACKAGE;
      case MOBILEMAPPACKAGE:
        return PortalItem.Type.MOBILE_MAP_PACKAGE;
      case NATIVEAPPLICATION:
        return PortalItem.Type.NATIVE_APPLICATION;
      case NATIVEAPPLICATIONINSTALLER:
        return PortalItem.Type.NATIVE_APPLICATION_INSTALLER;
      case NATIVEAPPLICATIONTEMPLATE:
        return PortalItem.Type.NATIVE_APPLICATION_TEMPLATE;
      // Here the split falls inside one token: NETCDF becomes NET_CDF.
      case NETCDF:
        return PortalItem.Type.NET_CDF;
      case NETWORKANALYSISSERVICE:
        return PortalItem.Type.NETWORK_ANALYSIS_SERVICE;
      case OPERATIONVIEW:
        return PortalItem.Type.OPERATION_VIEW;
      // ADDIN stays one word in this public name, OPERATIONS_DASHBOARD_ADDIN. Other add-in types
      // split it, as in DESKTOP_ADD_IN and SURVEY123_ADD_IN.
      case OPERATIONSDASHBOARDADDIN:
        return PortalItem.Type.OPERATIONS_DASHBOARD_ADDIN;
      case OPERATIONSDASHBOARDEXTENSION:
        return PortalItem.Type.OPERATIONS_DASHBOARD_EXTENSION;
      case PDF:
        return PortalItem.Type.PDF;
      case PROJECTPACKAGE:
        return PortalItem.Type.PROJECT_PACKAGE;
      case PROJECTTEMPLATE:
        return PortalItem.Type.PROJECT_TEMPLATE;
      case PROMAP:
        return PortalItem.Type.PRO_MAP;
      case PUBLISHEDMAP:
        return PortalItem.Type.PUBLISHED_MAP;
      case RASTERFUNCTIONTEMPLATE:
        return PortalItem.Type.RASTER_FUNCTION_TEMPLATE;
      case RELATIONALDATABASECONNECTION:
        return PortalItem.Type.RELATIONAL_DATABASE_CONNECTION;
      case REPORTTEMPLATE:
        return PortalItem.Type.REPORT_TEMPLATE;
      case RULEPACKAGE:
        return PortalItem.Type.RULE_PACKAGE;
      case SCENEDOCUMENT:
        return PortalItem.Type.SCENE_DOCUMENT;
      case SCENEPACKAGE:
        return PortalItem.Type.SCENE_PACKAGE;
      case SCENESERVICE:
        return PortalItem.Type.SCENE_SERVICE;
      case SERVICEDEFINITION:
        return PortalItem.Type.SERVICE_DEFINITION;
      case SHAPEFILE:
        return PortalItem.Type.SHAPEFILE;
      case STATISTICALDATACOLLECTION:
        return PortalItem.Type.STATISTICAL_DATA_COLLECTION;
      case SYMBOLSET:
        return PortalItem.Type.SYMBOL_SET;
      case TASKFILE:
        return PortalItem.Type.TASK_FILE;
      case TILEPACKAGE:
        return PortalItem.Type.TILE_PACKAGE;
      case VECTORTILEPACKAGE:
        return PortalItem.Type.VECTOR_TILE_PACKAGE;
      case VECTORTILESERVICE:
        return PortalItem.Type.VECTOR_TILE_SERVICE;
      case VISIODOCUMENT:
        return PortalItem.Type.VISIO_DOCUMENT;
      // Digits are split off as a separate word here: VR360EXPERIENCE becomes VR_360_EXPERIENCE.
      // In SURVEY123ADDIN, by contrast, the digits stay attached to the preceding word.
      case VR360EXPERIENCE:
        return PortalItem.Type.VR_360_EXPERIENCE;
      case WFS:
        return PortalItem.Type.WFS;
      case WMS:
        return PortalItem.Type.WMS;
      case WMTS:
        return PortalItem.Type.WMTS;
      // WEBMAP keeps no underscore on either side. WEBSCENE, by contrast, becomes WEB_SCENE.
      case WEBMAP:
        return PortalItem.Type.WEBMAP;
      case WEBMAPPINGAPPLICATION:
        return PortalItem.Type.WEB_MAPPING_APPLICATION;
      case WEBSCENE:
        return PortalItem.Type.WEB_SCENE;
      case WINDOWSMOBILEPACKAGE:
        return PortalItem.Type.WINDOWS_MOBILE_PACKAGE;
      case WORKFLOWMANAGERPACKAGE:
        return PortalItem.Type.WORKFLOW_MANAGER_PACKAGE;
      case WORKFLOWMANAGERSERVICE:
        return PortalItem.Type.WORKFLOW_MANAGER_SERVICE;
      case WORKFORCEPROJECT:
        return PortalItem.Type.WORKFORCE_PROJECT;
      // From here on the cases are not in alphabetical order. Where a case sits in the switch does
      // not change the result. Each constant must still appear only once, since a duplicate case
      // label does not compile.
      case SQLITEGEODATABASE:
        return PortalItem.Type.SQLITE_GEODATABASE;
      case MAPAREA:
        return PortalItem.Type.MAP_AREA;
      case HUBINITIATIVE:
        return PortalItem.Type.HUB_INITIATIVE;
      case HUBSITEAPPLICATION:
        return PortalItem.Type.HUB_SITE_APPLICATION;
      case HUBPAGE:
        return PortalItem.Type.HUB_PAGE;
      case APPBUILDEREXTENSION:
        return PortalItem.Type.APP_BUILDER_EXTENSION;
      case APPBUILDERWIDGETPACKAGE:
        return PortalItem.Type.APP_BUILDER_WIDGET_PACKAGE;
      case DASHBOARD:
        return PortalItem.Type.DASHBOARD;
      case ARCGISPROCONFIGURATION:
        return PortalItem.Type.ARCGIS_PRO_CONFIGURATION;
      case CONTENTCATEGORYSET:
        return PortalItem.Type.CONTENT_CATEGORY_SET;
      case INSIGHTSTHEME:
        return PortalItem.Type.INSIGHTS_THEME;
      case MOBILESCENEPACKAGE:
        return PortalItem.Type.MOBILE_SCENE_PACKAGE;
      case ORIENTEDIMAGERYCATALOG:
        return PortalItem.Type.ORIENTED_IMAGERY_CATALOG;
      case ORTHOMAPPINGPROJECT:
        return PortalItem.Type.ORTHO_MAPPING_PROJECT;
      case ORTHOMAPPINGTEMPLATE:
        return PortalItem.Type.ORTHO_MAPPING_TEMPLATE;
      case SOLUTION:
        return PortalItem.Type.SOLUTION;
      case BUILDINGSCENELAYER:
        return PortalItem.Type.BUILDING_SCENE_LAYER;
      case COMPACTTILEPACKAGE:
        return PortalItem.Type.COMPACT_TILE_PACKAGE;
      case DATASTORE:
        return PortalItem.Type.DATA_STORE;
      case DEEPLEARNINGPACKAGE:
        return PortalItem.Type.DEEP_LEARNING_PACKAGE;
      case EXCALIBURIMAGERYPROJECT:
        return PortalItem.Type.EXCALIBUR_IMAGERY_PROJECT;
      case GEOPACKAGE:
        return PortalItem.Type.GEOPACKAGE;
      case MISSION:
        return PortalItem.Type.MISSION;
      case SITEAPPLICATION:
        return PortalItem.Type.SITE_APPLICATION;
      case SITEPAGE:
        return PortalItem.Type.SITE_PAGE;
      case BIGDATAANALYTIC:
        return PortalItem.Type.BIG_DATA_ANALYTIC;
      case FEED:
        return PortalItem.Type.FEED;
      case REALTIMEANALYTIC:
        return PortalItem.Type.REAL_TIME_ANALYTIC;
      case PROREPORT:
        return PortalItem.Type.PRO_REPORT;
      case QUICKCAPTUREPROJECT:
        return PortalItem.Type.QUICK_CAPTURE_PROJECT;
      case SURVEY123ADDIN:
        return PortalItem.Type.SURVEY123_ADD_IN;
      case URBANMODEL:
        return PortalItem.Type.URBAN_MODEL;
      case WEBEXPERIENCE:
        return PortalItem.Type.WEB_EXPERIENCE;
    }

    // This throw serves two purposes. It is reached for any core value that has no case above. It
    // is also needed because the switch has no default, so the compiler cannot tell that every
    // path returns. The message includes the offending value so an unmapped constant can be
    // identified.
    throw new UnsupportedOperationException("Conversion from CorePortalItemType " +
            corePortalItemType + " to PortalItem.Type not supported.");
  }

  /**
   * Maps a public type to the core type. This is the inverse of toPortalItemType and must cover
   * the same set of pairs. A public constant with no case here throws, just as an unmapped core
   * constant does in the other direction.
   */
  public static CorePortalItemType toCorePortalItemType(PortalItem.Type type) {
    // As above, this runs before the switch so that a null argument fails with the parameter name,
    // not with a bare NullPointerException from the switch itself.
    Preconditions.requireNotNull(type, "type");

    // The cases list the same pairs as the switch in toPortalItemType, with the two sides swapped
    // and in the same order. Keeping that order makes a missing or mismatched pair easier to spot
    // when comparing the two methods.
    switch (type) {
      // UNKNOWN maps straight back to UNKNOWN. It is not used for public values that lack a core
      // counterpart; those reach the exception instead.
      case UNKNOWN:
        return CorePortalItemType.UNKNOWN;
      case ARCGIS_PRO_ADD_IN:
        return CorePortalItemType.ARCGISPROADDIN;
      case ARCPAD_PACKAGE:
        return CorePortalItemType.ARCPADPACKAGE;
      case CAD_DRAWING:
        return CorePortalItemType.CADDRAWING;
      case CSV:
        return CorePortalItemType.CSV;
      case CITY_ENGINE_WEB_SCENE:
        return CorePortalItemType.CITYENGINEWEBSCENE;
      case CODE_ATTACHMENT:
        return CorePortalItemType.CODEATTACHMENT;
      case CODE_SAMPLE:
        return CorePortalItemType.CODESAMPLE;
      case COLOR_SET:
        return CorePortalItemType.COLORSET;
      case DESKTOP_ADD_IN:
        return CorePortalItemType.DESKTOPADDIN;
      case DESKTOP_APPLICATION:
        return CorePortalItemType.DESKTOPAPPLICATION;
      case DESKTOP_APPLICATION_TEMPLATE:
        return CorePortalItemType.DESKTOPAPPLICATIONTEMPLATE;
      case DESKTOP_STYLE:
        return CorePortalItemType.DESKTOPSTYLE;
      case DOCUMENT_LINK:
        return CorePortalItemType.DOCUMENTLINK;
      case EXPLORER_ADD_IN:
        return CorePortalItemType.EXPLORERADDIN;
      case EXPLORER_LAYER:
        return CorePortalItemType.EXPLORERLAYER;
      case EXPLORER_MAP:
        return CorePortalItemType.EXPLORERMAP;
      case FEATURE_COLLECTION:
        return CorePortalItemType.FEATURECOLLECTION;
      case FEATURE_COLLECTION_TEMPLATE:
        return CorePortalItemType.FEATURECOLLECTIONTEMPLATE;
      case FEATURE_SERVICE:
        return CorePortalItemType.FEATURESERVICE;
      case FILE_GEODATABASE:
        return CorePortalItemType.FILEGEODATABASE;
      case FORM:
        return CorePortalItemType.FORM;
      case GEOCODING_SERVICE:
        return CorePortalItemType.GEOCODINGSERVICE;
      case GEODATA_SERVICE:
        return CorePortalItemType.GEODATASERVICE;
      case GEOMETRY_SERVICE:
        return CorePortalItemType.GEOMETRYSERVICE;
      case GEOPROCESSING_PACKAGE:
        return CorePortalItemType.GEOPROCESSINGPACKAGE;
      case GEOPROCESSING_PACKAGE_PRO_VERSION:
        return CorePortalItemType.GEOPROCESSINGPACKAGEPROVERSION;
      case GEOPROCESSING_SAMPLE:
        return CorePortalItemType.GEOPROCESSINGSAMPLE;
      case GEOPROCESSING_SERVICE:
        return CorePortalItemType.GEOPROCESSINGSERVICE;
      case GLOBE_DOCUMENT:
        return CorePortalItemType.GLOBEDOCUMENT;
      case GLOBE_SERVICE:
        return CorePortalItemType.GLOBESERVICE;
      case IMAGE:
        return CorePortalItemType.IMAGE;
      case IMAGE_COLLECTION:
        return CorePortalItemType.IMAGECOLLECTION;
      case IMAGE_SERVICE:
        return CorePortalItemType.IMAGESERVICE;
      case INSIGHTS_MODEL:
        return CorePortalItemType.INSIGHTSMODEL;
      case INSIGHTS_PAGE:
        return CorePortalItemType.INSIGHTSPAGE;
      case INSIGHTS_WORKBOOK:
        return CorePortalItemType.INSIGHTSWORKBOOK;
      case IWORK_KEYNOTE:
        return CorePortalItemType.IWORKKEYNOTE;
      case IWORK_NUMBERS:
        return CorePortalItemType.IWORKNUMBERS;
      case IWORK_PAGES:
        return CorePortalItemType.IWORKPAGES;
      case KML:
        return CorePortalItemType.KML;
      case KML_COLLECTION:
        return CorePortalItemType.KMLCOLLECTION;
      case LAYER:
        return CorePortalItemType.LAYER;
      case LAYER_PACKAGE:
        return CorePortalItemType.LAYERPACKAGE;
      case LAYOUT:
        return CorePortalItemType.LAYOUT;
      case LOCATOR_PACKAGE:
        return CorePortalItemType.LOCATORPACKAGE;
      case MAP_DOCUMENT:
        return CorePortalItemType.MAPDOCUMENT;
      case MAP_PACKAGE:
        return CorePortalItemType.MAPPACKAGE;
      case MAP_SERVICE:
        return CorePortalItemType.MAPSERVICE;
      case MAP_TEMPLATE:
        return CorePortalItemType.MAPTEMPLATE;
      case MICROSOFT_EXCEL:
        return CorePortalItemType.MICROSOFTEXCEL;
      case MICROSOFT_POWERPOINT:
        return CorePortalItemType.MICROSOFTPOWERPOINT;
      case MICROSOFT_WORD:
        return CorePortalItemType.MICROSOFTWORD;
      case MOBILE_APPLICATION:
        return CorePortalItemType.MOBILEAPPLICATION;
      case MOBILE_BASEMAP_PACKAGE:
        return CorePortalItemType.MOBILEBASEMAPPACKAGE;
      case MOBILE_MAP_PACKAGE:
        return CorePortalItemType.MOBILEMAPPACKAGE;
      case NATIVE_APPLICATION:
        return CorePortalItemType.NATIVEAPPLICATION;
      case NATIVE_APPLICATION_INSTALLER:
        return CorePortalItemType.NATIVEAPPLICATIONINSTALLER;
      case NATIVE_APPLICATION_TEMPLATE:
        return CorePortalItemType.NATIVEAPPLICATIONTEMPLATE;
      case NET_CDF:
        return CorePortalItemType.NETCDF;
      case NETWORK_ANALYSIS_SERVICE:
        return CorePortalItemType.NETWORKANALYSISSERVICE;
      case OPERATION_VIEW:
        return CorePortalItemType.OPERATIONVIEW;
      case OPERATIONS_DASHBOARD_ADDIN:
        return CorePortalItemType.OPERATIONSDASHBOARDADDIN;
      case OPERATIONS_DASHBOARD_EXTENSION:
        return CorePortalItemType.OPERATIONSDASHBOARDEXTENSION;
      case PDF:
        return CorePortalItemType.PDF;
      case PROJECT_PACKAGE:
        return CorePortalItemType.PROJECTPACKAGE;
      case PROJECT_TEMPLATE:
        return CorePortalItemType.PROJECTTEMPLATE;
      case PRO_MAP:
        return CorePortalItemType.PROMAP;
      case PUBLISHED_MAP:
        return CorePortalItemType.PUBLISHEDMAP;
      case RASTER_FUNCTION_TEMPLATE:
        return CorePortalItemType.RASTERFUNCTIONTEMPLATE;
      case RELATIONAL_DATABASE_CONNECTION:
        return CorePortalItemType.RELATIONALDATABASECONNECTION;
      case REPORT_TEMPLATE:
        return CorePortalItemType.REPORTTEMPLATE;
      case RULE_PACKAGE:
        return CorePortalItemType.RULEPACKAGE;
      case SCENE_DOCUMENT:
        return CorePortalItemType.SCENEDOCUMENT;
      case SCENE_PACKAGE:
        return CorePortalItemType.SCENEPACKAGE;
      case SCENE_SERVICE:
        return CorePortalItemType.SCENESERVICE;
      case SERVICE_DEFINITION:
        return CorePortalItemType.SERVICEDEFINITION;
      case SHAPEFILE:
        return CorePortalItemType.SHAPEFILE;
      case STATISTICAL_DATA_COLLECTION:
        return CorePortalItemType.STATISTICALDATACOLLECTION;
      case SYMBOL_SET:
        return CorePortalItemType.SYMBOLSET;
      case TASK_FILE:
        return CorePortalItemType.TASKFILE;
      case TILE_PACKAGE:
        return CorePortalItemType.TILEPACKAGE;
      case VECTOR_TILE_PACKAGE:
        return CorePortalItemType.VECTORTILEPACKAGE;
      case VECTOR_TILE_SERVICE:
        return CorePortalItemType.VECTORTILESERVICE;
      case VISIO_DOCUMENT:
        return CorePortalItemType.VISIODOCUMENT;
      case VR_360_EXPERIENCE:
        return CorePortalItemType.VR360EXPERIENCE;
      case WFS:
        return CorePortalItemType.WFS;
      case WMS:
        return CorePortalItemType.WMS;
      case WMTS:
        return CorePortalItemType.WMTS;
      case WEBMAP:
        return CorePortalItemType.WEBMAP;
      case WEB_MAPPING_APPLICATION:
        return CorePortalItemType.WEBMAPPINGAPPLICATION;
      case WEB_SCENE:
        return CorePortalItemType.WEBSCENE;
      case WINDOWS_MOBILE_PACKAGE:
        return CorePortalItemType.WINDOWSMOBILEPACKAGE;
      case WORKFLOW_MANAGER_PACKAGE:
        return CorePortalItemType.WORKFLOWMANAGERPACKAGE;
      case WORKFLOW_MANAGER_SERVICE:
        return CorePortalItemType.WORKFLOWMANAGERSERVICE;
      case WORKFORCE_PROJECT:
        return CorePortalItemType.WORKFORCEPROJECT;
      // From here on the order matches the matching stretch of toPortalItemType, not alphabetical
      // order. New pairs belong at the same position in both switches.
      case SQLITE_GEODATABASE:
        return CorePortalItemType.SQLITEGEODATABASE;
      case MAP_AREA:
        return CorePortalItemType.MAPAREA;
      case HUB_INITIATIVE:
        return CorePortalItemType.HUBINITIATIVE;
      case HUB_SITE_APPLICATION:
        return CorePortalItemType.HUBSITEAPPLICATION;
      case HUB_PAGE:
        return CorePortalItemType.HUBPAGE;
      case APP_BUILDER_EXTENSION:
        return CorePortalItemType.APPBUILDEREXTENSION;
      case APP_BUILDER_WIDGET_PACKAGE:
        return CorePortalItemType.APPBUILDERWIDGETPACKAGE;
      case DASHBOARD:
        return CorePortalItemType.DASHBOARD;
      case ARCGIS_PRO_CONFIGURATION:
        return CorePortalItemType.ARCGISPROCONFIGURATION;
      case CONTENT_CATEGORY_SET:
        return CorePortalItemType.CONTENTCATEGORYSET;
      case INSIGHTS_THEME:
        return CorePortalItemType.INSIGHTSTHEME;
      case MOBILE_SCENE_PACKAGE:
        return CorePortalItemType.MOBILESCENEPACKAGE;
      case ORIENTED_IMAGERY_CATALOG:
        return CorePortalItemType.ORIENTEDIMAGERYCATALOG;
      case ORTHO_MAPPING_PROJECT:
        return CorePortalItemType.ORTHOMAPPINGPROJECT;
      case ORTHO_MAPPING_TEMPLATE:
        return CorePortalItemType.ORTHOMAPPINGTEMPLATE;
      case SOLUTION:
        return CorePortalItemType.SOLUTION;
      case BUILDING_SCENE_LAYER:
        return CorePortalItemType.BUILDINGSCENELAYER;
      case COMPACT_TILE_PACKAGE:
        return CorePortalItemType.COMPACTTILEPACKAGE;
      case DATA_STORE:
        return CorePortalItemType.DATASTORE;
      case DEEP_LEARNING_PACKAGE:
        return CorePortalItemType.DEEPLEARNINGPACKAGE;
      case EXCALIBUR_IMAGERY_PROJECT:
        return CorePortalItemType.EXCALIBURIMAGERYPROJECT;
      case GEOPACKAGE:
        return CorePortalItemType.GEOPACKAGE;
      case MISSION:
        return CorePortalItemType.MISSION;
      case SITE_APPLICATION:
        return CorePortalItemType.SITEAPPLICATION;
      case SITE_PAGE:
        return CorePortalItemType.SITEPAGE;
      case BIG_DATA_ANALYTIC:
        return CorePortalItemType.BIGDATAANALYTIC;
      case FEED:
        return CorePortalItemType.FEED;
      case REAL_TIME_ANALYTIC:
        return CorePortalItemType.REALTIMEANALYTIC;
      case PRO_REPORT:
        return CorePortalItemType.PROREPORT;
      case QUICK_CAPTURE_PROJECT:
        return CorePortalItemType.QUICKCAPTUREPROJECT;
      case SURVEY123_ADD_IN:
        return CorePortalItemType.SURVEY123ADDIN;
      case URBAN_MODEL:
        return CorePortalItemType.URBANMODEL;
      case WEB_EXPERIENCE:
        return CorePortalItemType.WEBEXPERIENCE;
    }

    // This is reached only for a public constant with no case above. It is also required to
    // satisfy the compiler, since the switch has no default branch.
    throw new UnsupportedOperationException("Conversion from PortalItem.Type " + type +
            " to CorePortalItem.Type not supported.");
  }

/**
 * A utility class to convert enum from public API to core format and vice versa.
 */
  /**
   * Converts a core relationship constraint violation type to the public value. NONE, CARDINALITY
   * and ORPHANED keep their names; anything else throws.
   */
  public static RelationshipConstraintViolation toRelationshipConstraintViolation(CoreRelationshipConstraintViolationType coreRelationshipConstraintViolationType) {
    RelationshipConstraintViolation publicRelationshipConstraintViolation;

    // The null check runs before the switch, because switching on a null enum throws
    // NullPointerException without naming which argument was null.
    Preconditions.checkNotNull(coreRelationshipConstraintViolationType, "coreRelationshipConstraintViolationType");

    switch (coreRelationshipConstraintViolationType) {
      case NONE:
        publicRelationshipConstraintViolation = RelationshipConstraintViolation.NONE;
        break;
      case CARDINALITY:
        publicRelationshipConstraintViolation = RelationshipConstraintViolation.CARDINALITY;
        break;
      case ORPHANED:
        publicRelationshipConstraintViolation = RelationshipConstraintViolation.ORPHANED;
        break;
      // Reached only by a constant with no case above. A switch on an enum doesn't have to cover
      // every constant, so a constant added to the enum still compiles and fails here at run time.
      // Add a case whenever either side gains a constant.
      default:
        throw new UnsupportedOperationException("Conversion from CoreRelationshipConstraintViolationType " +
            coreRelationshipConstraintViolationType + " to RelationshipConstraintViolation not supported.");
    }

    return publicRelationshipConstraintViolation;
  }

  /**
   * Converts a core relationship role to the public one. Only DESTINATION and ORIGIN are accepted.
   */
  public static RelationshipRole toRelationshipRole(CoreRelationshipRole coreRelationshipRole) {
    RelationshipRole publicRelationshipRole;

    Preconditions.checkNotNull(coreRelationshipRole, "coreRelationshipRole");

    switch (coreRelationshipRole) {
      case DESTINATION:
        publicRelationshipRole = RelationshipRole.DESTINATION;
        break;
      case ORIGIN:
        publicRelationshipRole = RelationshipRole.ORIGIN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreRelationshipRole " +
            coreRelationshipRole + " to RelationshipRole not supported.");
    }

    return publicRelationshipRole;
  }

  /**
   * Converts a core relationship cardinality to the public value. All three cardinalities gain
   * underscores on the public side.
   */
  public static RelationshipCardinality toRelationshipCardinality(CoreRelationshipCardinality coreRelationshipCardinality) {
    RelationshipCardinality publicRelationshipCardinality;

    Preconditions.checkNotNull(coreRelationshipCardinality, "coreRelationshipCardinality");

    switch (coreRelationshipCardinality) {
      // Core constants run their words together (MANYTOMANY), while public ones separate them with
      // underscores (MANY_TO_MANY). That naming difference is why each pair is listed by hand in
      // this class.
      case MANYTOMANY:
        publicRelationshipCardinality = RelationshipCardinality.MANY_TO_MANY;
        break;
      case ONETOMANY:
        publicRelationshipCardinality = RelationshipCardinality.ONE_TO_MANY;
        break;
      case ONETOONE:
        publicRelationshipCardinality = RelationshipCardinality.ONE_TO_ONE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreRelationshipCardinality " +
            coreRelationshipCardinality + " to RelationshipCardinality not supported.");
    }

    return publicRelationshipCardinality;
  }

  /**
   * Converts the public field-loading choice for a feature query to the core value. LOAD_ALL
   * becomes LOADALL and LOAD_MINIMUM becomes MINIMUM, dropping the LOAD prefix.
   */
  public static CoreQueryFeatureFields toCoreQueryFeatureFields(ServiceFeatureTable.QueryFeatureFields queryFeatureFields) {
    CoreQueryFeatureFields coreQueryFeatureFields;
    Preconditions.checkNotNull(queryFeatureFields, "queryFeatureFields");
    switch (queryFeatureFields) {
      case LOAD_ALL:
        coreQueryFeatureFields = CoreQueryFeatureFields.LOADALL;
        break;
      case LOAD_IDS_ONLY:
        // The public LOAD_IDS_ONLY maps to IDSONLY, not to a run-together LOADIDSONLY. This
        // pairing can't be found by removing underscores from the public name, so it has to stay
        // written out here.
        coreQueryFeatureFields = CoreQueryFeatureFields.IDSONLY;
        break;
      case LOAD_MINIMUM:
        coreQueryFeatureFields = CoreQueryFeatureFields.MINIMUM;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from ServiceFeatureTable.QueryFeatureFields " +
            queryFeatureFields + " to CoreServiceFeatureTable.QueryFeatureFields not supported.");
    }
    return coreQueryFeatureFields;
  }

  /**
   * Converts a public color ramp preset to its core value. The core names differ from the public
   * ones, as the cases below show.
   */
  public static CoreColorRampPresetType toCoreColorRampPresetType(ColorRamp.PresetType presetType) {
    // This null is never returned, because each case assigns a value and the default throws. The
    // same holds for every converter in this class that starts from null.
    CoreColorRampPresetType coreColorRampPresetType = null;
    Preconditions.checkNotNull(presetType, "presetType");
    switch (presetType) {
      case ELEVATION_LIGHT:
        // The three elevation presets map to core values with different names: ELEVATION_LIGHT to
        // DEMLIGHT, ELEVATION_SCREEN to DEMSCREEN and ELEVATION_RAMP to ELEVATION. Only NONE
        // matches by name, so check each new preset's pairing by hand.
        coreColorRampPresetType = CoreColorRampPresetType.DEMLIGHT;
        break;
      case ELEVATION_SCREEN:
        coreColorRampPresetType = CoreColorRampPresetType.DEMSCREEN;
        break;
      case ELEVATION_RAMP:
        coreColorRampPresetType = CoreColorRampPresetType.ELEVATION;
        break;
      case NONE:
        coreColorRampPresetType = CoreColorRampPresetType.NONE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from ColorRamp.PresetType " + presetType +
            " to CoreColorRamp.PresetType not supported.");
    }
    return coreColorRampPresetType;
  }

  /**
   * Converts a core classification method to the public one. All seven methods keep their words
   * and only gain underscores, e.g. NATURALBREAKS to NATURAL_BREAKS.
   */
  public static ClassBreaksRenderer.RendererClassificationMethod toRendererClassificationMethod(CoreRendererClassificationMethod coreRendererClassificationMethod) {
    ClassBreaksRenderer.RendererClassificationMethod rendererClassificationMethod = null;
    Preconditions.checkNotNull(coreRendererClassificationMethod, "coreRendererClassificationMethod");
    switch (coreRendererClassificationMethod) {
      case DEFINEDINTERVAL:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.DEFINED_INTERVAL;
        break;
      case EQUALINTERVAL:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.EQUAL_INTERVAL;
        break;
      case GEOMETRICALINTERVAL:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.GEOMETRICAL_INTERVAL;
        break;
      case NATURALBREAKS:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.NATURAL_BREAKS;
        break;
      case QUANTILE:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.QUANTILE;
        break;
      case STANDARDDEVIATION:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.STANDARD_DEVIATION;
        break;
      case MANUAL:
        rendererClassificationMethod = ClassBreaksRenderer.RendererClassificationMethod.MANUAL;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreRendererClassificationMethod " +
            coreRendererClassificationMethod + " to ClassBreaksRenderer.RendererClassificationMethod not supported.");
    }
    return rendererClassificationMethod;
  }

  /**
   * Inverse of toNormalizationType below. Both switches must list the same four pairs so that a
   * value converted to core and back comes out unchanged.
   */
  public static CoreRendererNormalizationType toCoreNormalizationType(ClassBreaksRenderer.NormalizationType normalizationType) {
    CoreRendererNormalizationType coreRendererNormalizationType = null;
    Preconditions.checkNotNull(normalizationType, "normalizationType");
    switch (normalizationType) {
      case BY_FIELD:
        coreRendererNormalizationType = CoreRendererNormalizationType.BYFIELD;
        break;
      case BY_LOG:
        coreRendererNormalizationType = CoreRendererNormalizationType.BYLOG;
        break;
      case BY_PERCENT_OF_TOTAL:
        coreRendererNormalizationType = CoreRendererNormalizationType.BYPERCENTOFTOTAL;
        break;
      case NONE:
        coreRendererNormalizationType = CoreRendererNormalizationType.NONE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from ClassBreaksRenderer.NormalizationType " +
            normalizationType + " to CoreClassBreaksRenderer.NormalizationType not supported.");
    }
    return coreRendererNormalizationType;
  }

  /**
   * Inverse of toCoreNormalizationType above. Keep the two switches in step when a normalization
   * type is added.
   */
  public static ClassBreaksRenderer.NormalizationType toNormalizationType(CoreRendererNormalizationType coreRendererNormalizationType) {
    ClassBreaksRenderer.NormalizationType normalizationType = null;
    Preconditions.checkNotNull(coreRendererNormalizationType, "coreRendererNormalizationType");
    switch (coreRendererNormalizationType) {
      case BYFIELD:
        normalizationType = ClassBreaksRenderer.NormalizationType.BY_FIELD;
        break;
      case BYLOG:
        normalizationType = ClassBreaksRenderer.NormalizationType.BY_LOG;
        break;
      case BYPERCENTOFTOTAL:
        normalizationType = ClassBreaksRenderer.NormalizationType.BY_PERCENT_OF_TOTAL;
        break;
      case NONE:
        normalizationType = ClassBreaksRenderer.NormalizationType.NONE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreRendererNormalizationType " +
            coreRendererNormalizationType + " to ClassBreaksRenderer.NormalizationType not supported.");
    }
    return normalizationType;
  }

  /**
   * Inverse of toReturnLayerAttachmentOption below. The four options pair by name once underscores
   * are removed.
   */
  public static CoreReturnLayerAttachmentOption toCoreReturnLayerAttachmentOption(GenerateOfflineMapParameters.ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    CoreReturnLayerAttachmentOption coreReturnLayerAttachmentOption = null;
    Preconditions.checkNotNull(returnLayerAttachmentOption, "returnLayerAttachmentOption");
    switch (returnLayerAttachmentOption) {
      case NONE:
        coreReturnLayerAttachmentOption = CoreReturnLayerAttachmentOption.NONE;
        break;
      case ALL_LAYERS:
        coreReturnLayerAttachmentOption = CoreReturnLayerAttachmentOption.ALLLAYERS;
        break;
      case READ_ONLY_LAYERS:
        coreReturnLayerAttachmentOption = CoreReturnLayerAttachmentOption.READONLYLAYERS;
        break;
      case EDITABLE_LAYERS:
        coreReturnLayerAttachmentOption = CoreReturnLayerAttachmentOption.EDITABLELAYERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from GenerateOfflineMapParameters.ReturnLayerAttachmentOption " +
            returnLayerAttachmentOption + " to CoreGenerateOfflineMapParameters.ReturnLayerAttachmentOption not supported.");
    }
    return coreReturnLayerAttachmentOption;
  }

  /**
   * Inverse of toCoreReturnLayerAttachmentOption above. A round trip through both returns the
   * option it started with.
   */
  public static GenerateOfflineMapParameters.ReturnLayerAttachmentOption toReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption coreReturnLayerAttachmentOption) {
    GenerateOfflineMapParameters.ReturnLayerAttachmentOption returnLayerAttachmentOption = null;
    Preconditions.checkNotNull(coreReturnLayerAttachmentOption, "coreReturnLayerAttachmentOption");
    switch (coreReturnLayerAttachmentOption) {
      case NONE:
        returnLayerAttachmentOption = GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE;
        break;
      case ALLLAYERS:
        returnLayerAttachmentOption = GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS;
        break;
      case READONLYLAYERS:
        returnLayerAttachmentOption = GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS;
        break;
      case EDITABLELAYERS:
        returnLayerAttachmentOption = GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreReturnLayerAttachmentOption " +
            coreReturnLayerAttachmentOption + " to GenerateOfflineMapParameters.ReturnLayerAttachmentOption not supported.");
    }
    return returnLayerAttachmentOption;
  }

  /**
   * Inverse of toRotationType below. Both enums name their constants ARITHMETIC and GEOGRAPHIC,
   * yet the pairs are still listed explicitly.
   */
  public static CoreRotationType toCoreRotationType(RotationType rotationType) {
    CoreRotationType coreRotationType = null;
    Preconditions.checkNotNull(rotationType, "rotationType");
    switch (rotationType) {
      case ARITHMETIC:
        coreRotationType = CoreRotationType.ARITHMETIC;
        break;
      case GEOGRAPHIC:
        coreRotationType = CoreRotationType.GEOGRAPHIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from RotationType " +
            rotationType + " to CoreRotationType not supported.");
    }
    return coreRotationType;
  }

  /**
   * Inverse of toCoreRotationType above.
   */
  public static RotationType toRotationType(CoreRotationType coreRotationType) {
    RotationType rotationType = null;
    Preconditions.checkNotNull(coreRotationType, "coreRotationType");
    switch (coreRotationType) {
      case ARITHMETIC:
        rotationType = RotationType.ARITHMETIC;
        break;
      case GEOGRAPHIC:
        rotationType = RotationType.GEOGRAPHIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreRotationType " +
            coreRotationType + " to RotationType not supported.");
    }
    return rotationType;
  }

  /**
   * Converts a core visibility result to the public one. The five states gain underscores, e.g.
   * HIDDENBYBASESURFACE to HIDDEN_BY_BASE_SURFACE.
   */
  public static LocationToScreenResult.SceneLocationVisibility toSceneLocationVisibility(CoreSceneLocationVisibility coreSceneLocationVisibility) {
    LocationToScreenResult.SceneLocationVisibility sceneLocationVisibility = null;
    Preconditions.checkNotNull(coreSceneLocationVisibility, "coreSceneLocationVisibility");
    switch (coreSceneLocationVisibility) {
      case VISIBLE:
        sceneLocationVisibility = LocationToScreenResult.SceneLocationVisibility.VISIBLE;
        break;
      case HIDDENBYBASESURFACE:
        sceneLocationVisibility = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_BASE_SURFACE;
        break;
      case HIDDENBYEARTH:
        sceneLocationVisibility = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_EARTH;
        break;
      case HIDDENBYELEVATION:
        sceneLocationVisibility = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_ELEVATION;
        break;
      case NOTONSCREEN:
        sceneLocationVisibility = LocationToScreenResult.SceneLocationVisibility.NOT_ON_SCREEN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSceneLocationVisibility " +
            coreSceneLocationVisibility + " to LocationToScreenResult.SceneLocationVisibility not supported.");
    }
    return sceneLocationVisibility;
  }

  /**
   * Inverse of toCoreSceneSymbolAnchorPosition below. TOP, BOTTOM, CENTER and ORIGIN keep the same
   * names on both sides.
   */
  public static SceneSymbol.AnchorPosition toSceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition coreSceneSymbolAnchorPosition) {
    SceneSymbol.AnchorPosition anchorPosition = null;
    Preconditions.checkNotNull(coreSceneSymbolAnchorPosition, "coreSceneSymbolAnchorPosition");
    switch (coreSceneSymbolAnchorPosition) {
      case TOP:
        anchorPosition = SceneSymbol.AnchorPosition.TOP;
        break;
      case BOTTOM:
        anchorPosition = SceneSymbol.AnchorPosition.BOTTOM;
        break;
      case CENTER:
        anchorPosition = SceneSymbol.AnchorPosition.CENTER;
        break;
      case ORIGIN:
        anchorPosition = SceneSymbol.AnchorPosition.ORIGIN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSceneSymbolAnchorPosition " +
            coreSceneSymbolAnchorPosition + " to SceneSymbol.AnchorPosition not supported.");
    }
    return anchorPosition;
  }

  /**
   * Inverse of toSceneSymbolAnchorPosition above. Keep both switches listing the same four
   * positions.
   */
  public static CoreSceneSymbolAnchorPosition toCoreSceneSymbolAnchorPosition(SceneSymbol.AnchorPosition anchorPosition) {
    CoreSceneSymbolAnchorPosition coreSceneSymbolAnchorPosition = null;
    Preconditions.checkNotNull(anchorPosition, "anchorPosition");
    switch (anchorPosition) {
      case TOP:
        coreSceneSymbolAnchorPosition = CoreSceneSymbolAnchorPosition.TOP;
        break;
      case BOTTOM:
        coreSceneSymbolAnchorPosition = CoreSceneSymbolAnchorPosition.BOTTOM;
        break;
      case CENTER:
        coreSceneSymbolAnchorPosition = CoreSceneSymbolAnchorPosition.CENTER;
        break;
      case ORIGIN:
        coreSceneSymbolAnchorPosition = CoreSceneSymbolAnchorPosition.ORIGIN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from SceneSymbol.AnchorPosition " +
            anchorPosition + " to CoreSceneSymbol.AnchorPosition not supported.");
    }
    return coreSceneSymbolAnchorPosition;
  }

  /**
   * Inverse of toCoreSceneViewTilingScheme below. WEBMERCATOR on the core side pairs with
   * WEB_MERCATOR on the public side.
   */
  public static ArcGISScene.SceneViewTilingScheme toSceneViewTilingScheme(CoreSceneViewTilingScheme coreSceneViewTilingScheme) {
    ArcGISScene.SceneViewTilingScheme sceneViewTilingScheme = null;
    Preconditions.checkNotNull(coreSceneViewTilingScheme, "coreSceneViewTilingScheme");
    switch (coreSceneViewTilingScheme) {
      case GEOGRAPHIC:
        sceneViewTilingScheme = ArcGISScene.SceneViewTilingScheme.GEOGRAPHIC;
        break;
      case WEBMERCATOR:
        sceneViewTilingScheme = ArcGISScene.SceneViewTilingScheme.WEB_MERCATOR;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSceneViewTilingScheme " +
            coreSceneViewTilingScheme + " to ArcGISScene.SceneViewTilingScheme not supported.");
    }
    return sceneViewTilingScheme;
  }

  /**
   * Inverse of toSceneViewTilingScheme above.
   */
  public static CoreSceneViewTilingScheme toCoreSceneViewTilingScheme(ArcGISScene.SceneViewTilingScheme sceneViewTilingScheme) {
    CoreSceneViewTilingScheme coreSceneViewTilingScheme = null;
    Preconditions.checkNotNull(sceneViewTilingScheme, "sceneViewTilingScheme");
    switch (sceneViewTilingScheme) {
      case GEOGRAPHIC:
        coreSceneViewTilingScheme = CoreSceneViewTilingScheme.GEOGRAPHIC;
        break;
      case WEB_MERCATOR:
        coreSceneViewTilingScheme = CoreSceneViewTilingScheme.WEBMERCATOR;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from ArcGISScene.SceneViewTilingScheme " +
            sceneViewTilingScheme + " to CoreArcGISScene.SceneViewTilingScheme not supported.");
    }
    return coreSceneViewTilingScheme;
  }

  /**
   * Converts a public selection mode to the core one. ADD, NEW and SUBTRACT are the only accepted
   * modes; any other throws from the default.
   */
  public static CoreSelectionMode toCoreSelectionMode(FeatureLayer.SelectionMode selectionMode) {
    CoreSelectionMode coreSelectionMode = null;
    Preconditions.checkNotNull(selectionMode, "selectionMode");
    switch (selectionMode) {
      case ADD:
        coreSelectionMode = CoreSelectionMode.ADD;
        break;
      case NEW:
        coreSelectionMode = CoreSelectionMode.NEW;
        break;
      case SUBTRACT:
        coreSelectionMode = CoreSelectionMode.SUBTRACT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from FeatureLayer.SelectionMode " +
            selectionMode + " to CoreFeatureLayer.SelectionMode not supported.");
    }
    return coreSelectionMode;
  }

  /**
   * Inverse of toCorePreplannedUpdateMode below. The three update modes pair by name once
   * underscores are removed.
   */
  public static PreplannedUpdateMode toPreplannedUpdateMode(CorePreplannedUpdateMode corePreplannedUpdateMode) {
    PreplannedUpdateMode preplannedUpdateMode = null;
    Preconditions.checkNotNull(corePreplannedUpdateMode, "corePreplannedUpdateMode");
    switch (corePreplannedUpdateMode) {
      case DOWNLOADSCHEDULEDUPDATES:
        preplannedUpdateMode = PreplannedUpdateMode.DOWNLOAD_SCHEDULED_UPDATES;
        break;
      case NOUPDATES:
        preplannedUpdateMode = PreplannedUpdateMode.NO_UPDATES;
        break;
      case SYNCWITHFEATURESERVICES:
        preplannedUpdateMode = PreplannedUpdateMode.SYNC_WITH_FEATURE_SERVICES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CorePreplannedUpdateMode " +
            corePreplannedUpdateMode + " to PreplannedUpdateMode not supported.");
    }
    return preplannedUpdateMode;
  }

  /**
   * Inverse of toPreplannedUpdateMode above. Both switches must cover the same three modes so a
   * round trip returns the original value.
   */
  public static CorePreplannedUpdateMode toCorePreplannedUpdateMode(PreplannedUpdateMode preplannedUpdateMode) {
    CorePreplannedUpdateMode corePreplannedUpdateMode = null;
    Preconditions.checkNotNull(preplannedUpdateMode, "preplannedUpdateMode");
    switch (preplannedUpdateMode) {
      case DOWNLOAD_SCHEDULED_UPDATES:
        corePreplannedUpdateMode = CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES;
        break;
      case NO_UPDATES:
        corePreplannedUpdateMode = CorePreplannedUpdateMode.NOUPDATES;
        break;
      case SYNC_WITH_FEATURE_SERVICES:
        corePreplannedUpdateMode = CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from PreplannedUpdateMode " +
            preplannedUpdateMode + " to CorePreplannedUpdateMode not supported.");
    }
    return corePreplannedUpdateMode;
  }

  /**
   * Inverse of toPreplannedScheduledUpdatesOption below. Only NO_UPDATES and DOWNLOAD_ALL_UPDATES
   * are mapped.
   */
  public static CorePreplannedScheduledUpdatesOption toCorePreplannedScheduledUpdatesOption(PreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption) {
    CorePreplannedScheduledUpdatesOption corePreplannedScheduledUpdatesOption = null;
    Preconditions.checkNotNull(preplannedScheduledUpdatesOption, "preplannedScheduledUpdatesOption");
    switch (preplannedScheduledUpdatesOption) {
      case NO_UPDATES:
        corePreplannedScheduledUpdatesOption = CorePreplannedScheduledUpdatesOption.NOUPDATES;
        break;
      case DOWNLOAD_ALL_UPDATES:
        corePreplannedScheduledUpdatesOption = CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from PreplannedScheduledUpdatesOption " +
            preplannedScheduledUpdatesOption + " to CorePreplannedScheduledUpdatesOption not supported.");
    }
    return corePreplannedScheduledUpdatesOption;
  }

  /**
   * Inverse of toCorePreplannedScheduledUpdatesOption above. Its cases are listed in a different
   * order, which has no effect on the mapping.
   */
  public static PreplannedScheduledUpdatesOption toPreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption corePreplannedScheduledUpdatesOption) {
    PreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption = null;
    Preconditions.checkNotNull(corePreplannedScheduledUpdatesOption, "corePreplannedScheduledUpdatesOption");
    switch (corePreplannedScheduledUpdatesOption) {
      case DOWNLOADALLUPDATES:
        preplannedScheduledUpdatesOption = PreplannedScheduledUpdatesOption.DOWNLOAD_ALL_UPDATES;
        break;
      case NOUPDATES:
        preplannedScheduledUpdatesOption = PreplannedScheduledUpdatesOption.NO_UPDATES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CorePreplannedScheduledUpdatesOption " +
            corePreplannedScheduledUpdatesOption + " to PreplannedScheduledUpdatesOption not supported.");
    }
    return preplannedScheduledUpdatesOption;
  }

  /**
   * Converts a core packaging status to the public enum with the same four names. The result is
   * never null, because every case assigns and the default throws.
   */
  public static PreplannedPackagingStatus toPreplannedPackagingStatus(CorePreplannedPackagingStatus corePackagingStatus) {
    PreplannedPackagingStatus preplannedPackagingStatus;
    // A null status reaches this switch directly, and switching on a null enum throws
    // NullPointerException. Callers get that exception rather than one that names the parameter,
    // as the other converters give.
    switch (corePackagingStatus) {
      case UNKNOWN:
        preplannedPackagingStatus = PreplannedPackagingStatus.UNKNOWN;
        break;
      case PROCESSING:
        preplannedPackagingStatus = PreplannedPackagingStatus.PROCESSING;
        break;
      case FAILED:
        preplannedPackagingStatus = PreplannedPackagingStatus.FAILED;
        break;
      case COMPLETE:
        preplannedPackagingStatus = PreplannedPackagingStatus.COMPLETE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CorePreplannedPackagingStatus " +
            corePackagingStatus + " to PreplannedPackagingStatus not supported.");
    }
    return preplannedPackagingStatus;
  }

  /**
   * Converts a core service type to the public ServiceSourceType. Here the null check comes before
   * the result variable is declared, which makes no difference because nothing between them reads
   * the argument.
   */
  public static ServiceSourceType toServiceSourceType(CoreServiceType coreServiceType) {
    Preconditions.checkNotNull(coreServiceType, "coreServiceType");
    ServiceSourceType serviceSourceType;
    switch (coreServiceType) {
      case UNKNOWN:
        serviceSourceType = ServiceSourceType.UNKNOWN;
        break;
      // FEATURESERVICE, IMAGESERVICE and MAPSERVICE each gain an underscore before SERVICE, and
      // UNKNOWN keeps its name.
      case FEATURESERVICE:
        serviceSourceType = ServiceSourceType.FEATURE_SERVICE;
        break;
      case IMAGESERVICE:
        serviceSourceType = ServiceSourceType.IMAGE_SERVICE;
        break;
      case MAPSERVICE:
        serviceSourceType = ServiceSourceType.MAP_SERVICE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreServiceType " +
            coreServiceType + " to ServiceSourceType not supported.");
    }
    return serviceSourceType;
  }

/*
 * Paired conversion methods between the public enum types and their core counterparts, for fill,
 * line, marker, slope, sort, space, spatial relationship, statistic and stroke cap values.
 */
  /**
   * Converts a {@link CoreSimpleFillSymbolStyle} to a {@link SimpleFillSymbol.Style}.
   *
   * @param coreSimpleFillSymbolStyle the core style
   * @return the {@code Style}
   */
  public static SimpleFillSymbol.Style toSimpleFillStyle(CoreSimpleFillSymbolStyle coreSimpleFillSymbolStyle) {

    // This check must stay ahead of the switch. Switching on a null enum value throws
    // NullPointerException before any case or the default branch is reached, and that exception
    // carries no argument name.
    Preconditions.checkNotNull(coreSimpleFillSymbolStyle, "coreSimpleFillSymbolStyle");

    // This is deliberately left unassigned. Every case either assigns it or ends in the throwing
    // default, which is what lets the compiler accept the return below. A new case that breaks
    // without assigning will not compile.
    SimpleFillSymbol.Style style;
    // The core names run words together while the public names use underscores, for example
    // BACKWARDDIAGONAL and BACKWARD_DIAGONAL. That is why the pairs are listed one by one.
    // Converting through valueOf on the constant's name would throw for every renamed constant.
    switch (coreSimpleFillSymbolStyle) {
      // NULL is an ordinary style constant and maps to the public NULL constant. It is not a Java
      // null, so it passes the check above.
      case NULL:
        style = SimpleFillSymbol.Style.NULL;
        break;
      case SOLID:
        style = SimpleFillSymbol.Style.SOLID;
        break;
      case BACKWARDDIAGONAL:
        style = SimpleFillSymbol.Style.BACKWARD_DIAGONAL;
        break;
      case CROSS:
        style = SimpleFillSymbol.Style.CROSS;
        break;
      case DIAGONALCROSS:
        style = SimpleFillSymbol.Style.DIAGONAL_CROSS;
        break;
      case FORWARDDIAGONAL:
        style = SimpleFillSymbol.Style.FORWARD_DIAGONAL;
        break;
      case HORIZONTAL:
        style = SimpleFillSymbol.Style.HORIZONTAL;
        break;
      case VERTICAL:
        style = SimpleFillSymbol.Style.VERTICAL;
        break;
      // Any core style not listed above ends up here. It fails loudly instead of falling back to
      // another style.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSimpleFillSymbolStyle " + coreSimpleFillSymbolStyle +
                " to SimpleFillSymbol.Style not supported.");
    }

    return style;

  }

  /**
   * Converts a {@link SimpleFillSymbol.Style} to a {@link CoreSimpleFillSymbolStyle}.
   *
   * @param style the style
   * @return the {@code CoreSimpleFillSymbolStyle}
   */
  public static CoreSimpleFillSymbolStyle toCoreSimpleFillStyle(SimpleFillSymbol.Style style) {

    Preconditions.checkNotNull(style, "style");

    CoreSimpleFillSymbolStyle coreStyle;
    // This switch must stay the exact inverse of toSimpleFillStyle, so that converting a style
    // there and back returns the same constant. A constant added to either enum needs a case in
    // both methods.
    switch (style) {
      case NULL:
        coreStyle = CoreSimpleFillSymbolStyle.NULL;
        break;
      case SOLID:
        coreStyle = CoreSimpleFillSymbolStyle.SOLID;
        break;
      case BACKWARD_DIAGONAL:
        coreStyle = CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL;
        break;
      case CROSS:
        coreStyle = CoreSimpleFillSymbolStyle.CROSS;
        break;
      case DIAGONAL_CROSS:
        coreStyle = CoreSimpleFillSymbolStyle.DIAGONALCROSS;
        break;
      case FORWARD_DIAGONAL:
        coreStyle = CoreSimpleFillSymbolStyle.FORWARDDIAGONAL;
        break;
      case HORIZONTAL:
        coreStyle = CoreSimpleFillSymbolStyle.HORIZONTAL;
        break;
      case VERTICAL:
        coreStyle = CoreSimpleFillSymbolStyle.VERTICAL;
        break;
      // Only a public style missing from the cases above lands here, so a new constant fails here
      // and not later in the core.
      default:
        throw new UnsupportedOperationException("Conversion from SimpleFillSymbol.Style " + style +
            " to CoreSimpleFillSymbol.Style not supported.");
    }

    return coreStyle;

  }

  /**
   * Converts a {@link CoreSimpleLineSymbolMarkerPlacement} to a {@link SimpleLineSymbol.MarkerPlacement}.
   *
   * @param coreSimpleLineSymbolMarkerPlacement the core marker placement
   * @return the {@code MarkerPlacement}
   */
  public static SimpleLineSymbol.MarkerPlacement toSimpleLineMarkerPlacement(
      CoreSimpleLineSymbolMarkerPlacement coreSimpleLineSymbolMarkerPlacement) {

    Preconditions.checkNotNull(coreSimpleLineSymbolMarkerPlacement, "coreSimpleLineSymbolMarkerPlacement");

    SimpleLineSymbol.MarkerPlacement markerPlacement;
    // All three placements map one-to-one. BEGINANDEND is the only name that differs between the
    // two enums.
    switch (coreSimpleLineSymbolMarkerPlacement) {
      case BEGIN:
        markerPlacement = SimpleLineSymbol.MarkerPlacement.BEGIN;
        break;
      case END:
        markerPlacement = SimpleLineSymbol.MarkerPlacement.END;
        break;
      case BEGINANDEND:
        markerPlacement = SimpleLineSymbol.MarkerPlacement.BEGIN_AND_END;
        break;
      // A core placement with no public counterpart throws instead of being treated as BEGIN or
      // END.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSimpleLineSymbolMarkerPlacement " +
                coreSimpleLineSymbolMarkerPlacement + " to SimpleLineSymbol.MarkerPlacement not " +
                "supported.");
    }

    return markerPlacement;

  }

  /**
   * Converts a {@link SimpleLineSymbol.MarkerPlacement} to a {@link CoreSimpleLineSymbolMarkerPlacement}.
   *
   * @param markerPlacement the marker placement
   * @return the {@code CoreSimpleLineSymbolMarkerPlacement}
   */
  public static CoreSimpleLineSymbolMarkerPlacement toCoreSimpleLineMarkerPlacement(
      SimpleLineSymbol.MarkerPlacement markerPlacement) {

    Preconditions.checkNotNull(markerPlacement, "markerPlacement");

    CoreSimpleLineSymbolMarkerPlacement coreMarkerPlacement;
    // This is the inverse of toSimpleLineMarkerPlacement. Keep both switches covering the same
    // three pairs so a round trip returns its input.
    switch (markerPlacement) {
      case BEGIN:
        coreMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.BEGIN;
        break;
      case END:
        coreMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.END;
        break;
      case BEGIN_AND_END:
        coreMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SimpleLineSymbol.MarkerPlacement " + markerPlacement +
                " to CoreSimpleLineSymbol.MarkerPlacement not supported.");
    }

    return coreMarkerPlacement;

  }

  /**
   * Converts a {@link CoreSimpleLineSymbolMarkerStyle} to a {@link SimpleLineSymbol.MarkerStyle}.
   *
   * @param coreSimpleLineSymbolMarkerStyle the core marker style
   * @return the {@code MarkerStyle}
   */
  public static SimpleLineSymbol.MarkerStyle toSimpleLineMarkerStyle(
      CoreSimpleLineSymbolMarkerStyle coreSimpleLineSymbolMarkerStyle) {

    Preconditions.checkNotNull(coreSimpleLineSymbolMarkerStyle, "coreSimpleLineSymbolMarkerStyle");

    SimpleLineSymbol.MarkerStyle markerStyle;
    // Only NONE and ARROW are mapped. Any other core marker style throws instead of falling back
    // to NONE.
    switch (coreSimpleLineSymbolMarkerStyle) {
      case NONE:
        markerStyle = SimpleLineSymbol.MarkerStyle.NONE;
        break;
      case ARROW:
        markerStyle = SimpleLineSymbol.MarkerStyle.ARROW;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSimpleLineSymbolMarkerStyle " + coreSimpleLineSymbolMarkerStyle +
                " to SimpleLineSymbol.MarkerStyle not supported.");
    }

    return markerStyle;

  }

  /**
   * Converts a {@link SimpleLineSymbol.MarkerStyle} to {@link CoreSimpleLineSymbolMarkerStyle}.
   *
   * @param markerStyle the marker style
   * @return the {@code CoreSimpleLineSymbolMarkerStyle}
   */
  public static CoreSimpleLineSymbolMarkerStyle toCoreSimpleLineMarkerStyle(SimpleLineSymbol.MarkerStyle markerStyle) {

    Preconditions.checkNotNull(markerStyle, "markerStyle");

    CoreSimpleLineSymbolMarkerStyle coreMarkerStyle;
    // This mirrors toSimpleLineMarkerStyle. NONE is converted like any other value, not skipped.
    switch (markerStyle) {
      case NONE:
        coreMarkerStyle = CoreSimpleLineSymbolMarkerStyle.NONE;
        break;
      case ARROW:
        coreMarkerStyle = CoreSimpleLineSymbolMarkerStyle.ARROW;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SimpleLineSymbol.MarkerStyle " + markerStyle +
                " to CoreSimpleLineSymbol.MarkerStyle not supported.");
    }

    return coreMarkerStyle;

  }

  /**
   * Converts a {@link CoreSimpleLineSymbolStyle} to a {@link SimpleLineSymbol.Style}.
   *
   * @param coreSimpleLineSymbolStyle the core style
   * @return the {@code Style}
   */
  public static SimpleLineSymbol.Style toSimpleLineStyle(CoreSimpleLineSymbolStyle coreSimpleLineSymbolStyle) {

    Preconditions.checkNotNull(coreSimpleLineSymbolStyle, "coreSimpleLineSymbolStyle");

    SimpleLineSymbol.Style style;
    // DASHDOT and DASHDOTDOT are the only renamed constants here. Case order has no effect, since
    // each label is matched exactly.
    switch (coreSimpleLineSymbolStyle) {
      // Like the fill style, NULL is a real line style that is passed through, not a missing
      // value.
      case NULL:
        style = SimpleLineSymbol.Style.NULL;
        break;
      case SOLID:
        style = SimpleLineSymbol.Style.SOLID;
        break;
      case DASH:
        style = SimpleLineSymbol.Style.DASH;
        break;
      case DASHDOT:
        style = SimpleLineSymbol.Style.DASH_DOT;
        break;
      case DASHDOTDOT:
        style = SimpleLineSymbol.Style.DASH_DOT_DOT;
        break;
      case DOT:
        style = SimpleLineSymbol.Style.DOT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSimpleLineSymbolStyle " + coreSimpleLineSymbolStyle +
                " to SimpleLineSymbol.Style not supported.");
    }

    return style;

  }

  /**
   * Converts a {@link SimpleLineSymbol.Style} to {@link CoreSimpleLineSymbolStyle}.
   *
   * @param style the style
   * @return the {@code CoreSimpleLineSymbolStyle}
   */
  public static CoreSimpleLineSymbolStyle toCoreSimpleLineStyle(SimpleLineSymbol.Style style) {

    Preconditions.checkNotNull(style, "style");

    CoreSimpleLineSymbolStyle coreStyle;
    // This must map back to the same core constants that toSimpleLineStyle accepts. All six pairs
    // appear in both switches.
    switch (style) {
      case NULL:
        coreStyle = CoreSimpleLineSymbolStyle.NULL;
        break;
      case SOLID:
        coreStyle = CoreSimpleLineSymbolStyle.SOLID;
        break;
      case DASH:
        coreStyle = CoreSimpleLineSymbolStyle.DASH;
        break;
      case DASH_DOT:
        coreStyle = CoreSimpleLineSymbolStyle.DASHDOT;
        break;
      case DASH_DOT_DOT:
        coreStyle = CoreSimpleLineSymbolStyle.DASHDOTDOT;
        break;
      case DOT:
        coreStyle = CoreSimpleLineSymbolStyle.DOT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SimpleLineSymbol.Style " + style +
                " to CoreSimpleLineSymbol.Style not supported.");
    }

    return coreStyle;

  }

  /**
   * Converts a {@link CoreSimpleMarkerSceneSymbolStyle} to a {@link SimpleMarkerSceneSymbol.Style}.
   *
   * @param coreSimpleMarkerSceneSymbolStyle the core style
   * @return the {@code Style}
   */
  public static SimpleMarkerSceneSymbol.Style toSimpleMarkerSceneStyle(
      CoreSimpleMarkerSceneSymbolStyle coreSimpleMarkerSceneSymbolStyle) {

    Preconditions.checkNotNull(coreSimpleMarkerSceneSymbolStyle, "coreSimpleMarkerSceneSymbolStyle");

    SimpleMarkerSceneSymbol.Style style;
    // Every scene style has the same name on both sides. The switch is still spelled out, so a
    // constant that exists on only one side throws instead of matching by name.
    switch (coreSimpleMarkerSceneSymbolStyle) {
      case TETRAHEDRON:
        style = SimpleMarkerSceneSymbol.Style.TETRAHEDRON;
        break;
      case CUBE:
        style = SimpleMarkerSceneSymbol.Style.CUBE;
        break;
      case CYLINDER:
        style = SimpleMarkerSceneSymbol.Style.CYLINDER;
        break;
      case DIAMOND:
        style = SimpleMarkerSceneSymbol.Style.DIAMOND;
        break;
      case SPHERE:
        style = SimpleMarkerSceneSymbol.Style.SPHERE;
        break;
      case CONE:
        style = SimpleMarkerSceneSymbol.Style.CONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSimpleMarkerSceneSymbolStyle " +
                coreSimpleMarkerSceneSymbolStyle + " to SimpleMarkerSceneSymbol.Style not " +
                "supported.");
    }

    return style;

  }

  /**
   * Converts a {@link SimpleMarkerSceneSymbol.Style} to {@link CoreSimpleMarkerSceneSymbolStyle}.
   *
   * @param style the style
   * @return the {@code CoreSimpleMarkerSceneSymbolStyle}
   */
  public static CoreSimpleMarkerSceneSymbolStyle toCoreSimpleMarkerSceneStyle(SimpleMarkerSceneSymbol.Style style) {

    Preconditions.checkNotNull(style, "style");

    CoreSimpleMarkerSceneSymbolStyle coreStyle;
    // This is the inverse of toSimpleMarkerSceneStyle and covers the same six shapes.
    switch (style) {
      case TETRAHEDRON:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON;
        break;
      case CUBE:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.CUBE;
        break;
      case CYLINDER:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.CYLINDER;
        break;
      case DIAMOND:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.DIAMOND;
        break;
      case SPHERE:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.SPHERE;
        break;
      case CONE:
        coreStyle = CoreSimpleMarkerSceneSymbolStyle.CONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SimpleMarkerSceneSymbol.Style " + style +
                " to CoreSimpleMarkerSceneSymbol.Style not supported.");
    }

    return coreStyle;

  }

  /**
   * Converts a {@link CoreSimpleMarkerSymbolStyle} to a {@link SimpleMarkerSymbol.Style}.
   *
   * @param coreSimpleMarkerSymbolStyle the core marker symbol style
   * @return the {@code Style}
   */
  public static SimpleMarkerSymbol.Style toSimpleMarkerStyle(
      CoreSimpleMarkerSymbolStyle coreSimpleMarkerSymbolStyle) {

    Preconditions.checkNotNull(coreSimpleMarkerSymbolStyle, "coreSimpleMarkerSymbolStyle");

    SimpleMarkerSymbol.Style style;
    // The six marker shapes keep identical names in both enums. Only unlisted core values reach
    // the default.
    switch (coreSimpleMarkerSymbolStyle) {
      case CIRCLE:
        style = SimpleMarkerSymbol.Style.CIRCLE;
        break;
      case CROSS:
        style = SimpleMarkerSymbol.Style.CROSS;
        break;
      case DIAMOND:
        style = SimpleMarkerSymbol.Style.DIAMOND;
        break;
      case SQUARE:
        style = SimpleMarkerSymbol.Style.SQUARE;
        break;
      case TRIANGLE:
        style = SimpleMarkerSymbol.Style.TRIANGLE;
        break;
      case X:
        style = SimpleMarkerSymbol.Style.X;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSimpleMarkerSymbolStyle " +
            coreSimpleMarkerSymbolStyle + " to SimpleMarkerSymbol.Style not supported.");
    }

    return style;

  }

  /**
   * Converts a {@link SimpleMarkerSymbol.Style} to {@link CoreSimpleMarkerSymbolStyle}.
   *
   * @param style the style
   * @return the {@code CoreSimpleMarkerSymbolStyle}
   */
  public static CoreSimpleMarkerSymbolStyle toCoreSimpleMarkerStyle(SimpleMarkerSymbol.Style style) {

    Preconditions.checkNotNull(style, "style");

    CoreSimpleMarkerSymbolStyle coreStyle;
    // This mirrors toSimpleMarkerStyle. Each public shape returns the core constant it was
    // converted from.
    switch (style) {
      case CIRCLE:
        coreStyle = CoreSimpleMarkerSymbolStyle.CIRCLE;
        break;
      case CROSS:
        coreStyle = CoreSimpleMarkerSymbolStyle.CROSS;
        break;
      case DIAMOND:
        coreStyle = CoreSimpleMarkerSymbolStyle.DIAMOND;
        break;
      case SQUARE:
        coreStyle = CoreSimpleMarkerSymbolStyle.SQUARE;
        break;
      case TRIANGLE:
        coreStyle = CoreSimpleMarkerSymbolStyle.TRIANGLE;
        break;
      case X:
        coreStyle = CoreSimpleMarkerSymbolStyle.X;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SimpleMarkerSymbol.Style " + style +
                " to CoreSimpleMarkerSymbol.Style not supported.");
    }

    return coreStyle;

  }

  /**
   * Converts a {@link CoreSlopeType} to a {@link SlopeType}.
   *
   * @param coreSlopeType the core slope type
   * @return the {@code SlopeType}
   */
  public static SlopeType toSlopeType(CoreSlopeType coreSlopeType) {

    Preconditions.checkNotNull(coreSlopeType, "coreSlopeType");

    SlopeType slopeType;
    // PERCENTRISE and PERCENT_RISE are the only differing names. NONE is a slope type that
    // converts like the others.
    switch (coreSlopeType) {
      case NONE:
        slopeType = SlopeType.NONE;
        break;
      case DEGREE:
        slopeType = SlopeType.DEGREE;
        break;
      case PERCENTRISE:
        slopeType = SlopeType.PERCENT_RISE;
        break;
      case SCALED:
        slopeType = SlopeType.SCALED;
        break;
      // A core slope type with no public counterpart throws here instead of being mapped to NONE.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSlopeType " + coreSlopeType + " to SlopeType not supported.");
    }

    return slopeType;

  }

  /**
   * Converts a {@link SlopeType} to a {@link CoreSlopeType}.
   *
   * @param slopeType the slope type
   * @return the {@code CoreSlopeType}
   */
  public static CoreSlopeType toCoreSlopeType(SlopeType slopeType) {

    Preconditions.checkNotNull(slopeType, "slopeType");

    CoreSlopeType coreSlopeType;
    // This is the inverse of toSlopeType. The four pairs must match in both methods.
    switch (slopeType) {
      case NONE:
        coreSlopeType = CoreSlopeType.NONE;
        break;
      case DEGREE:
        coreSlopeType = CoreSlopeType.DEGREE;
        break;
      case PERCENT_RISE:
        coreSlopeType = CoreSlopeType.PERCENTRISE;
        break;
      case SCALED:
        coreSlopeType = CoreSlopeType.SCALED;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SlopeType " + slopeType + " to CoreSlopeType not supported.");
    }

    return coreSlopeType;

  }

  /**
   * Converts a {@link CoreSortOrder} to a
   * {@link com.esri.arcgisruntime.data.QueryParameters.SortOrder}.
   *
   * @param coreSortOrder the core sort order
   * @return the {@code QueryParameters.SortOrder}
   */
  public static QueryParameters.SortOrder toQuerySortOrder(CoreSortOrder coreSortOrder) {

    Preconditions.checkNotNull(coreSortOrder, "coreSortOrder");

    QueryParameters.SortOrder sortOrder;
    // Only ASCENDING and DESCENDING are mapped. Any other value throws, so no default direction is
    // ever picked silently.
    switch (coreSortOrder) {
      case ASCENDING:
        sortOrder = QueryParameters.SortOrder.ASCENDING;
        break;
      case DESCENDING:
        sortOrder = QueryParameters.SortOrder.DESCENDING;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSortOrder " + coreSortOrder +
            " to QueryParameters.SortOrder not supported.");
    }

    return sortOrder;

  }

  /**
   * Converts a {@link QueryParameters.SortOrder} to {@link CoreSortOrder}.
   *
   * @param sortOrder the sort order
   * @return the {@code CoreSortOrder}
   */
  public static CoreSortOrder toCoreSortOrder(QueryParameters.SortOrder sortOrder) {

    Preconditions.checkNotNull(sortOrder, "sortOrder");

    CoreSortOrder coreSortOrder;
    // This mirrors toQuerySortOrder with the same two pairs.
    switch (sortOrder) {
      case ASCENDING:
        coreSortOrder = CoreSortOrder.ASCENDING;
        break;
      case DESCENDING:
        coreSortOrder = CoreSortOrder.DESCENDING;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from QueryParameters.SortOrder " + sortOrder +
                " to CoreQueryParameters.SortOrder not supported.");
    }

    return coreSortOrder;

  }

  /**
   * Converts a {@link CoreSpaceEffect} to a {@link SpaceEffect}.
   *
   * @param coreSpaceEffect the core space effect
   * @return the {@code SpaceEffect}
   */
  public static SpaceEffect toSpaceEffect(CoreSpaceEffect coreSpaceEffect) {

    Preconditions.checkNotNull(coreSpaceEffect, "coreSpaceEffect");

    SpaceEffect spaceEffect;
    // Only STARS and TRANSPARENT are mapped. Anything else throws instead of falling back to
    // either effect.
    switch (coreSpaceEffect) {
      case STARS:
        spaceEffect = SpaceEffect.STARS;
        break;
      case TRANSPARENT:
        spaceEffect = SpaceEffect.TRANSPARENT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSpaceEffect " + coreSpaceEffect + " to SpaceEffect not supported.");
    }

    return spaceEffect;

  }

  /**
   * Converts a {@link SpaceEffect} to {@link CoreSpaceEffect}.
   *
   * @param spaceEffect the space effect
   * @return the {@code CoreSpaceEffect}
   */
  public static CoreSpaceEffect toCoreSpaceEffect(SpaceEffect spaceEffect) {

    Preconditions.checkNotNull(spaceEffect, "spaceEffect");

    CoreSpaceEffect coreSpaceEffect;
    // This is the inverse of toSpaceEffect and covers the same two effects.
    switch (spaceEffect) {
      case STARS:
        coreSpaceEffect = CoreSpaceEffect.STARS;
        break;
      case TRANSPARENT:
        coreSpaceEffect = CoreSpaceEffect.TRANSPARENT;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from SpaceEffect " + spaceEffect + " to CoreSpaceEffect not supported.");
    }

    return coreSpaceEffect;

  }

  /**
   * Converts a {@link CoreSpatialRelationship} to a {@link QueryParameters.SpatialRelationship}.
   *
   * @param coreSpatialRelationship the core spatial relationship
   * @return the {@code QueryParameters.SpatialRelationship}
   */
  public static QueryParameters.SpatialRelationship toQuerySpatialRelationship(
      CoreSpatialRelationship coreSpatialRelationship) {

    Preconditions.checkNotNull(coreSpatialRelationship, "coreSpatialRelationship");

    QueryParameters.SpatialRelationship spatialRel;
    // UNKNOWN is carried across as a value of its own, not rejected, so it survives a round trip
    // in either direction.
    switch (coreSpatialRelationship) {
      case UNKNOWN:
        spatialRel = QueryParameters.SpatialRelationship.UNKNOWN;
        break;
      case RELATE:
        spatialRel = QueryParameters.SpatialRelationship.RELATE;
        break;
      case EQUALS:
        spatialRel = QueryParameters.SpatialRelationship.EQUALS;
        break;
      case DISJOINT:
        spatialRel = QueryParameters.SpatialRelationship.DISJOINT;
        break;
      case INTERSECTS:
        spatialRel = QueryParameters.SpatialRelationship.INTERSECTS;
        break;
      case TOUCHES:
        spatialRel = QueryParameters.SpatialRelationship.TOUCHES;
        break;
      case CROSSES:
        spatialRel = QueryParameters.SpatialRelationship.CROSSES;
        break;
      case WITHIN:
        spatialRel = QueryParameters.SpatialRelationship.WITHIN;
        break;
      case CONTAINS:
        spatialRel = QueryParameters.SpatialRelationship.CONTAINS;
        break;
      case OVERLAPS:
        spatialRel = QueryParameters.SpatialRelationship.OVERLAPS;
        break;
      // ENVELOPEINTERSECTS and INDEXINTERSECTS are the only renamed constants among the twelve
      // relationships.
      case ENVELOPEINTERSECTS:
        spatialRel = QueryParameters.SpatialRelationship.ENVELOPE_INTERSECTS;
        break;
      case INDEXINTERSECTS:
        spatialRel = QueryParameters.SpatialRelationship.INDEX_INTERSECTS;
        break;
      // Only a core relationship missing from the twelve cases above reaches this branch.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSpatialRelationship " + coreSpatialRelationship +
                " to QueryParameters.SpatialRelationship not supported.");
    }

    return spatialRel;

  }

  /**
   * Converts a {@link QueryParameters.SpatialRelationship} to {@link CoreSpatialRelationship}.
   *
   * @param spatialRelationship the query parameters spatial relationship
   * @return the {@code CoreSpatialRelationship}
   */
  public static CoreSpatialRelationship toCoreSpatialRelationship(
      QueryParameters.SpatialRelationship spatialRelationship) {

    Preconditions.checkNotNull(spatialRelationship, "spatialRelationship");

    CoreSpatialRelationship coreSpatialRelationship;
    // This must stay the inverse of toQuerySpatialRelationship, with all twelve relationships,
    // UNKNOWN included, in both switches.
    switch (spatialRelationship) {
      case UNKNOWN:
        coreSpatialRelationship = CoreSpatialRelationship.UNKNOWN;
        break;
      case RELATE:
        coreSpatialRelationship = CoreSpatialRelationship.RELATE;
        break;
      case EQUALS:
        coreSpatialRelationship = CoreSpatialRelationship.EQUALS;
        break;
      case DISJOINT:
        coreSpatialRelationship = CoreSpatialRelationship.DISJOINT;
        break;
      case INTERSECTS:
        coreSpatialRelationship = CoreSpatialRelationship.INTERSECTS;
        break;
      case TOUCHES:
        coreSpatialRelationship = CoreSpatialRelationship.TOUCHES;
        break;
      case CROSSES:
        coreSpatialRelationship = CoreSpatialRelationship.CROSSES;
        break;
      case WITHIN:
        coreSpatialRelationship = CoreSpatialRelationship.WITHIN;
        break;
      case CONTAINS:
        coreSpatialRelationship = CoreSpatialRelationship.CONTAINS;
        break;
      case OVERLAPS:
        coreSpatialRelationship = CoreSpatialRelationship.OVERLAPS;
        break;
      // The two underscore names map back to the run-together core names.
      case ENVELOPE_INTERSECTS:
        coreSpatialRelationship = CoreSpatialRelationship.ENVELOPEINTERSECTS;
        break;
      case INDEX_INTERSECTS:
        coreSpatialRelationship = CoreSpatialRelationship.INDEXINTERSECTS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from QueryParameters.SpatialRelationship " + spatialRelationship +
                " to CoreQueryParameters.SpatialRelationship not supported.");
    }

    return coreSpatialRelationship;

  }

  /**
   * Converts a {@link CoreStatisticType} to a {@link StatisticType}.
   *
   * @param coreStatisticType native statistic type
   * @return the {@code StatisticType}
   */
  public static StatisticType toStatisticType(CoreStatisticType coreStatisticType) {

    Preconditions.checkNotNull(coreStatisticType, "coreStatisticType");

    StatisticType statisticType;
    // Seven statistic types are mapped. STANDARDDEVIATION is the only one whose name differs.
    switch (coreStatisticType) {
      case AVERAGE:
        statisticType = StatisticType.AVERAGE;
        break;
      case COUNT:
        statisticType = StatisticType.COUNT;
        break;
      case MAXIMUM:
        statisticType = StatisticType.MAXIMUM;
        break;
      case MINIMUM:
        statisticType = StatisticType.MINIMUM;
        break;
      case STANDARDDEVIATION:
        statisticType = StatisticType.STANDARD_DEVIATION;
        break;
      case SUM:
        statisticType = StatisticType.SUM;
        break;
      case VARIANCE:
        statisticType = StatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreStatisticType " + coreStatisticType +
                " to StatisticType not supported.");
    }

    return statisticType;

  }

  /**
   * Converts a {@link StatisticType} to a {@link CoreStatisticType}.
   *
   * @param statisticType the statistic type
   * @return the {@code CoreStatisticType}
   */
  public static CoreStatisticType toCoreStatisticType(StatisticType statisticType) {

    Preconditions.checkNotNull(statisticType, "statisticType");

    CoreStatisticType coreStatisticType;
    // This mirrors toStatisticType. STANDARD_DEVIATION maps back to STANDARDDEVIATION, and the
    // other six keep their names.
    switch (statisticType) {
      case AVERAGE:
        coreStatisticType = CoreStatisticType.AVERAGE;
        break;
      case COUNT:
        coreStatisticType = CoreStatisticType.COUNT;
        break;
      case MAXIMUM:
        coreStatisticType = CoreStatisticType.MAXIMUM;
        break;
      case MINIMUM:
        coreStatisticType = CoreStatisticType.MINIMUM;
        break;
      case STANDARD_DEVIATION:
        coreStatisticType = CoreStatisticType.STANDARDDEVIATION;
        break;
      case SUM:
        coreStatisticType = CoreStatisticType.SUM;
        break;
      case VARIANCE:
        coreStatisticType = CoreStatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from StatisticType " + statisticType +
                " to CoreStatisticType not supported.");
    }

    return coreStatisticType;

  }

  /**
   * Converts a {@link CoreStrokeSymbolLayerCapStyle} to a {@link StrokeSymbolLayer.CapStyle}.
   *
   * @param coreStrokeSymbolLayerCapStyle the core cap style
   * @return the {@code CapStyle}
   */
  public static StrokeSymbolLayer.CapStyle toStrokeCapStyle(
      CoreStrokeSymbolLayerCapStyle coreStrokeSymbolLayerCapStyle) {

    Preconditions.checkNotNull(coreStrokeSymbolLayerCapStyle, "coreStrokeSymbolLayerCapStyle");

    StrokeSymbolLayer.CapStyle capStyle;
    // The three cap styles keep the same names on both sides. Any other core value throws instead
    // of defaulting to one of them.
    switch (coreStrokeSymbolLayerCapStyle) {
      case SQUARE:
        capStyle = StrokeSymbolLayer.CapStyle.SQUARE;
        break;
      case BUTT:
        capStyle = StrokeSymbolLayer.CapStyle.BUTT;
        break;
      case ROUND:
        capStyle = StrokeSymbolLayer.CapStyle.ROUND;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreStrokeSymbolLayerCapStyle " + coreStrokeSymbolLayerCapStyle +
                " to StrokeSymbolLayer.CapStyle not supported.");
    }

    return capStyle;

  }

  /**
   * Converts a {@link StrokeSymbolLayer.CapStyle} to a {@link CoreStrokeSymbolLayerCapStyle}.
   *
   * @param capStyle the cap style
   * @return the {@code CoreStrokeSymbolLayerCapStyle}
   */
  public static CoreStrokeSymbolLayerCapStyle toCoreStrokeCapStyle(
      StrokeSymbolLayer.CapStyle capStyle) {

    Preconditions.checkNotNull(capStyle, "capStyle");

    CoreStrokeSymbolLayerCapStyle coreCapStyle;
    // This is the inverse of toStrokeCapStyle and covers the same three cap styles.
    switch (capStyle) {
      case SQUARE:
        coreCapStyle = CoreStrokeSymbolLayerCapStyle.SQUARE;
        break;
      case BUTT:
        coreCapStyle = CoreStrokeSymbolLayerCapStyle.BUTT;
        break;
      case ROUND:
        coreCapStyle = CoreStrokeSymbolLayerCapStyle.ROUND;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from StrokeSymbolLayer.CapStyle " + capStyle +
                " to CoreStrokeSymbolLayer.CapStyle not supported.");
    }

    return coreCapStyle;

  }

/**
 * Converts between the public API enums and the core enums. This part covers line, surface,
 * anchor, angle, size, sync, text, tile, time, grid, unit and related conversions.
 */
  // CoreStrokeSymbolLayerLineStyle3D to StrokeSymbolLayer.LineStyle3D

  /**
   * Converts CoreStrokeSymbolLayer.LineStyle3D to StrokeSymbolLayer.LineStyle3D.
   *
   * @param coreStrokeSymbolLayerLineStyle3D a CoreStrokeSymbolLayer.LineStyle3D
   * @return a StrokeSymbolLayer.LineStyle3D
   */
  public static StrokeSymbolLayer.LineStyle3D toPublicLineStyle3D(CoreStrokeSymbolLayerLineStyle3D coreStrokeSymbolLayerLineStyle3D) {
    StrokeSymbolLayer.LineStyle3D publicStrokeSymbolLayerLineStyle3D;
    // The null check runs before the switch. Switching on a null enum reference throws a
    // NullPointerException of its own that does not name the argument.
    Preconditions.checkNotNull(coreStrokeSymbolLayerLineStyle3D, "coreStrokeSymbolLayerLineStyle3D");
    switch (coreStrokeSymbolLayerLineStyle3D) {
      case TUBE:
        publicStrokeSymbolLayerLineStyle3D = StrokeSymbolLayer.LineStyle3D.TUBE;
        break;
      case STRIP:
        publicStrokeSymbolLayerLineStyle3D = StrokeSymbolLayer.LineStyle3D.STRIP;
        break;
      default:
        // The default branch is reached only by a core constant that no case lists. It throws
        // instead of returning null, so a successful call never yields null. It also lets the
        // compiler treat the local as definitely assigned at the return.
        throw new UnsupportedOperationException("Conversion from CoreStrokeSymbolLayerLineStyle3D " + coreStrokeSymbolLayerLineStyle3D + " to StrokeSymbolLayer.LineStyle3D not supported.");
    }
    return publicStrokeSymbolLayerLineStyle3D;

  }

  /**
   * Converts LineStyle3D to CoreStrokeSymbolLayer.LineStyle3D.
   *
   * @param lineStyle3D a StrokeSymbolLayer.LineStyle3D
   * @return a CoreStrokeSymbolLayer.LineStyle3D
   */
  public static CoreStrokeSymbolLayerLineStyle3D toCoreLineStyle3D(StrokeSymbolLayer.LineStyle3D lineStyle3D) {
    CoreStrokeSymbolLayerLineStyle3D coreLineStyle3D;
    // The argument must be non-null for the same reason as in toPublicLineStyle3D: the switch
    // below cannot take null.
    Preconditions.checkNotNull(lineStyle3D, "lineStyle3D");
    switch (lineStyle3D) {
      case TUBE:
        coreLineStyle3D = CoreStrokeSymbolLayerLineStyle3D.TUBE;
        break;
      case STRIP:
        coreLineStyle3D = CoreStrokeSymbolLayerLineStyle3D.STRIP;
        break;
      default:
        // The only way here is a public constant that has no case above. Adding a constant to the
        // public enum without a matching case makes every conversion of it fail at run time, not
        // at compile time.
        throw new UnsupportedOperationException("Conversion from StrokeSymbolLayer." + "LineStyle3D " + lineStyle3D + " to CoreStrokeSymbolLayer.LineStyle3D not supported.");
    }
    return coreLineStyle3D;
  }

  // CoreLayerSceneProperties.SurfacePlacement to LayerSceneProperties.SurfacePlacement

  /**
   * Converts CoreLayerSceneProperties.SurfacePlacement to LayerSceneProperties.SurfacePlacement.
   *
   * @param coreSurfacePlacement a CoreLayerSceneProperties.SurfacePlacement
   * @return a LayerSceneProperties.SurfacePlacement
   */
  public static LayerSceneProperties.SurfacePlacement toPublicSurfacePlacement(CoreSurfacePlacement coreSurfacePlacement) {
    LayerSceneProperties.SurfacePlacement publicSurfacePlacement;
    // Each constant below is assigned exactly once. Every case ends in break, so no value falls
    // through into the next assignment.
    Preconditions.checkNotNull(coreSurfacePlacement, "coreSurfacePlacement");
    switch (coreSurfacePlacement) {
      case ABSOLUTE:
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.ABSOLUTE;
        break;
      case DRAPED:
        // Core DRAPED and DRAPEDBILLBOARDED both become public DRAPED_BILLBOARDED, so this
        // direction is many-to-one. A public DRAPED passed to toCoreSurfacePlacement and then back
        // through here comes out as DRAPED_BILLBOARDED, not DRAPED.
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.DRAPED_BILLBOARDED;
        break;
      // The core name drops the underscore that the public name has, DRAPEDBILLBOARDED against
      // DRAPED_BILLBOARDED. This is why each pair is spelled out in a case rather than matched by
      // constant name.
      case DRAPEDBILLBOARDED:
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.DRAPED_BILLBOARDED;
        break;
      case RELATIVE:
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.RELATIVE;
        break;
      case RELATIVETOSCENE:
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.RELATIVE_TO_SCENE;
        break;
      case DRAPEDFLAT:
        publicSurfacePlacement = LayerSceneProperties.SurfacePlacement.DRAPED_FLAT;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSurfacePlacement " + coreSurfacePlacement + " to LayerSceneProperties.SurfacePlacement not supported.");
    }
    return publicSurfacePlacement;

  }

  /**
   * Converts SurfacePlacement to CoreLayerSceneProperties.SurfacePlacement.
   *
   * @param surfacePlacement a LayerSceneProperties.SurfacePlacement
   * @return a CoreLayerSceneProperties.SurfacePlacement
   */
  public static CoreSurfacePlacement toCoreSurfacePlacement(LayerSceneProperties.SurfacePlacement surfacePlacement) {
    CoreSurfacePlacement coreSurfacePlacement;
    Preconditions.checkNotNull(surfacePlacement, "surfacePlacement");
    switch (surfacePlacement) {
      case ABSOLUTE:
        coreSurfacePlacement = CoreSurfacePlacement.ABSOLUTE;
        break;
      case DRAPED_BILLBOARDED:
        coreSurfacePlacement = CoreSurfacePlacement.DRAPEDBILLBOARDED;
        break;
      // Here public DRAPED keeps its own core constant, while toPublicSurfacePlacement folds core
      // DRAPED into DRAPED_BILLBOARDED. The two methods are therefore not exact inverses for this
      // value.
      case DRAPED:
        coreSurfacePlacement = CoreSurfacePlacement.DRAPED;
        break;
      case DRAPED_FLAT:
        coreSurfacePlacement = CoreSurfacePlacement.DRAPEDFLAT;
        break;
      case RELATIVE:
        coreSurfacePlacement = CoreSurfacePlacement.RELATIVE;
        break;
      case RELATIVE_TO_SCENE:
        coreSurfacePlacement = CoreSurfacePlacement.RELATIVETOSCENE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from LayerSceneProperties." + "SurfacePlacement " + surfacePlacement + " to CoreLayerSceneProperties.SurfacePlacement not supported.");
    }
    return coreSurfacePlacement;
  }

  // CoreSymbolAnchorPlacementMode to SymbolAnchor.PlacementMode

  /**
   * Converts CoreSymbolAnchor.PlacementMode to SymbolAnchor.PlacementMode.
   *
   * @param coreSymbolAnchorPlacementMode a CoreSymbolAnchor.PlacementMode
   * @return a SymbolAnchor.PlacementMode
   */
  public static SymbolAnchor.PlacementMode toPublicSymbolAnchorPlacementMode(CoreSymbolAnchorPlacementMode coreSymbolAnchorPlacementMode) {
    SymbolAnchor.PlacementMode publicSymbolAnchorPlacementMode;
    Preconditions.checkNotNull(coreSymbolAnchorPlacementMode, "coreSymbolAnchorPlacementMode");
    switch (coreSymbolAnchorPlacementMode) {
      // Both placement modes share names on each side. A third core mode would reach the default
      // and throw.
      case ABSOLUTE:
        publicSymbolAnchorPlacementMode = SymbolAnchor.PlacementMode.ABSOLUTE;
        break;
      case RELATIVE:
        publicSymbolAnchorPlacementMode = SymbolAnchor.PlacementMode.RELATIVE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSymbolAnchorPlacementMode " + coreSymbolAnchorPlacementMode + " to SymbolAnchor.PlacementMode not supported.");
    }
    return publicSymbolAnchorPlacementMode;

  }

  /**
   * Converts PlacementMode to CoreSymbolAnchor.PlacementMode.
   *
   * @param placementMode a SymbolAnchor.PlacementMode
   * @return a CoreSymbolAnchor.PlacementMode
   */
  public static CoreSymbolAnchorPlacementMode toCoreSymbolAnchorPlacementMode(SymbolAnchor.PlacementMode placementMode) {
    CoreSymbolAnchorPlacementMode coreSymbolAnchorPlacementMode;
    Preconditions.checkNotNull(placementMode, "placementMode");
    switch (placementMode) {
      case ABSOLUTE:
        coreSymbolAnchorPlacementMode = CoreSymbolAnchorPlacementMode.ABSOLUTE;
        break;
      case RELATIVE:
        coreSymbolAnchorPlacementMode = CoreSymbolAnchorPlacementMode.RELATIVE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from SymbolAnchor." + "PlacementMode " + placementMode + " to CoreSymbolAnchor.PlacementMode not supported.");
    }
    return coreSymbolAnchorPlacementMode;
  }

  // CoreSymbolAngleAlignment to MarkerSymbol.AngleAlignment

  /**
   * Converts CoreMarkerSymbol.AngleAlignment to MarkerSymbol.AngleAlignment.
   *
   * @param coreSymbolAngleAlignment a CoreMarkerSymbol.AngleAlignment
   * @return a MarkerSymbol.AngleAlignment
   */
  public static MarkerSymbol.AngleAlignment toPublicAngleAlignment(CoreSymbolAngleAlignment coreSymbolAngleAlignment) {
    MarkerSymbol.AngleAlignment publicSymbolAngleAlignment;
    Preconditions.checkNotNull(coreSymbolAngleAlignment, "coreSymbolAngleAlignment");
    switch (coreSymbolAngleAlignment) {
      // MAP and SCREEN are the only alignments handled in either direction.
      case MAP:
        publicSymbolAngleAlignment = MarkerSymbol.AngleAlignment.MAP;
        break;
      case SCREEN:
        publicSymbolAngleAlignment = MarkerSymbol.AngleAlignment.SCREEN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSymbolAngleAlignment " + coreSymbolAngleAlignment + " to MarkerSymbol.AngleAlignment not supported.");
    }
    return publicSymbolAngleAlignment;
  }

  /**
   * Converts AngleAlignment to CoreMarkerSymbol.AngleAlignment.
   *
   * @param angleAlignment a MarkerSymbol.AngleAlignment
   * @return a CoreMarkerSymbol.AngleAlignment
   */
  public static CoreSymbolAngleAlignment toCoreAngleAlignment(MarkerSymbol.AngleAlignment angleAlignment) {
    CoreSymbolAngleAlignment coreAngleAlignment;
    Preconditions.checkNotNull(angleAlignment, "angleAlignment");
    switch (angleAlignment) {
      case MAP:
        coreAngleAlignment = CoreSymbolAngleAlignment.MAP;
        break;
      case SCREEN:
        coreAngleAlignment = CoreSymbolAngleAlignment.SCREEN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from MarkerSymbol." + "AngleAlignment " + angleAlignment + " to CoreMarkerSymbol.AngleAlignment not supported.");
    }
    return coreAngleAlignment;
  }

  // CoreSymbolSizeUnits to SymbolSizeUnits

  /**
   * Converts CoreSymbolSizeUnits to SymbolSizeUnits.
   *
   * @param coreSymbolSizeUnits a CoreSymbolSizeUnits
   * @return a SymbolSizeUnits
   */
  public static SymbolSizeUnits toPublicSymbolSizeUnits(CoreSymbolSizeUnits coreSymbolSizeUnits) {
    SymbolSizeUnits publicSymbolSizeUnits;
    Preconditions.checkNotNull(coreSymbolSizeUnits, "coreSymbolSizeUnits");
    switch (coreSymbolSizeUnits) {
      // DIPS and METERS are the only size units accepted. Any other core unit throws instead of
      // being coerced to one of these.
      case DIPS:
        publicSymbolSizeUnits = SymbolSizeUnits.DIPS;
        break;
      case METERS:
        publicSymbolSizeUnits = SymbolSizeUnits.METERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSymbolSizeUnits " + coreSymbolSizeUnits + " to SymbolSizeUnits not supported.");
    }
    return publicSymbolSizeUnits;
  }

  /**
   * Converts SymbolSizeUnits to CoreSymbolSizeUnits.
   *
   * @param symbolSizeUnits a SymbolSizeUnits
   * @return a CoreSymbolSizeUnits
   */
  public static CoreSymbolSizeUnits toCoreSymbolSizeUnits(SymbolSizeUnits symbolSizeUnits) {
    CoreSymbolSizeUnits coreSymbolSizeUnits;
    Preconditions.checkNotNull(symbolSizeUnits, "symbolSizeUnits");
    switch (symbolSizeUnits) {
      // This mirrors toPublicSymbolSizeUnits, so both units round-trip unchanged.
      case DIPS:
        coreSymbolSizeUnits = CoreSymbolSizeUnits.DIPS;
        break;
      case METERS:
        coreSymbolSizeUnits = CoreSymbolSizeUnits.METERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from SymbolSizeUnits " + symbolSizeUnits + " to CoreSymbolSizeUnits not supported.");
    }
    return coreSymbolSizeUnits;
  }

  // CoreSyncDirection to SyncGeodatabaseParameters.SyncDirection

  /**
   * Converts CoreSyncGeodatabaseParameters.SyncDirection to SyncGeodatabaseParameters.SyncDirection.
   *
   * @param coreSyncDirection a CoreSyncGeodatabaseParameters.SyncDirection
   * @return a SyncGeodatabaseParameters.SyncDirection
   */
  public static SyncGeodatabaseParameters.SyncDirection toPublicSyncDirection(CoreSyncDirection coreSyncDirection) {
    SyncGeodatabaseParameters.SyncDirection publicSyncDirection;
    Preconditions.checkNotNull(coreSyncDirection, "coreSyncDirection");
    switch (coreSyncDirection) {
      case BIDIRECTIONAL:
        publicSyncDirection = SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;
        break;
      case DOWNLOAD:
        publicSyncDirection = SyncGeodatabaseParameters.SyncDirection.DOWNLOAD;
        break;
      case NONE:
        // NONE is a direction in its own right and converts like the others. It is not read as a
        // missing value.
        publicSyncDirection = SyncGeodatabaseParameters.SyncDirection.NONE;
        break;
      case UPLOAD:
        publicSyncDirection = SyncGeodatabaseParameters.SyncDirection.UPLOAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSyncDirection " + coreSyncDirection + " to SyncGeodatabaseParameters.SyncDirection not supported.");
    }

    return publicSyncDirection;
  }

  /**
   * Converts SyncDirection to CoreSyncGeodatabaseParameters.SyncDirection.
   *
   * @param syncDirection a SyncGeodatabaseParameters.SyncDirection
   * @return a CoreSyncGeodatabaseParameters.SyncDirection
   */
  public static CoreSyncDirection toCoreSyncDirection(SyncGeodatabaseParameters.SyncDirection syncDirection) {
    CoreSyncDirection coreSyncDirection;
    Preconditions.checkNotNull(syncDirection, "syncDirection");
    switch (syncDirection) {
      case BIDIRECTIONAL:
        coreSyncDirection = CoreSyncDirection.BIDIRECTIONAL;
        break;
      case DOWNLOAD:
        coreSyncDirection = CoreSyncDirection.DOWNLOAD;
        break;
      case NONE:
        // Public NONE maps to core NONE, matching toPublicSyncDirection, so all four directions
        // round-trip unchanged.
        coreSyncDirection = CoreSyncDirection.NONE;
        break;
      case UPLOAD:
        coreSyncDirection = CoreSyncDirection.UPLOAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from SyncGeodatabaseParameters." + "SyncDirection " + syncDirection + " to CoreSyncGeodatabaseParameters.SyncDirection not supported.");
    }
    return coreSyncDirection;
  }

  // CoreSyncModel to SyncModel

  /**
   * Converts CoreSyncModel to SyncModel.
   *
   * @param coreSyncModel a CoreSyncModel
   * @return a SyncModel
   */
  public static SyncModel toPublicSyncModel(CoreSyncModel coreSyncModel) {
    SyncModel publicSyncModel;
    Preconditions.checkNotNull(coreSyncModel, "coreSyncModel");
    switch (coreSyncModel) {
      case NONE:
        // NONE is a valid sync model and maps straight across. Only unlisted constants are
        // rejected.
        publicSyncModel = SyncModel.NONE;
        break;
      case GEODATABASE:
        // The public constants add a PER_ prefix, with GEODATABASE becoming PER_GEODATABASE and
        // LAYER becoming PER_LAYER. toCoreSyncModel must keep the same pairing so that a value
        // survives a round trip.
        publicSyncModel = SyncModel.PER_GEODATABASE;
        break;
      case LAYER:
        publicSyncModel = SyncModel.PER_LAYER;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSyncModel " + coreSyncModel + " to SyncModel not supported.");
    }
    return publicSyncModel;
  }

  /**
   * Converts SyncModel to CoreSyncModel.
   *
   * @param syncModel a SyncModel
   * @return a CoreSyncModel
   */
  public static CoreSyncModel toCoreSyncModel(SyncModel syncModel) {
    CoreSyncModel coreSyncModel;
    Preconditions.checkNotNull(syncModel, "syncModel");
    switch (syncModel) {
      case NONE:
        coreSyncModel = CoreSyncModel.NONE;
        break;
      case PER_GEODATABASE:
        // This is the inverse of the pairing in toPublicSyncModel. If either side changes, both
        // switches must change together, or a round trip will land on the wrong model or throw.
        coreSyncModel = CoreSyncModel.GEODATABASE;
        break;
      case PER_LAYER:
        coreSyncModel = CoreSyncModel.LAYER;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from SyncModel " + syncModel + " to CoreSyncModel not supported.");
    }
    return coreSyncModel;
  }

  // CoreTextAntialiasingMode to TextAntiAliasingMode

  /**
   * Converts CoreTextAntialiasingMode to TextAntiAliasingMode.
   *
   * @param coreTextAntialiasingMode a CoreTextAntialiasingMode
   * @return a TextAntiAliasingMode
   */
  public static TextAntiAliasingMode toPublicTextAntiAliasingMode(CoreTextAntialiasingMode coreTextAntialiasingMode) {
    TextAntiAliasingMode publicTextAntiAliasingMode;
    Preconditions.checkNotNull(coreTextAntialiasingMode, "coreTextAntialiasingMode");
    switch (coreTextAntialiasingMode) {
      // All three modes map to constants of the same name. Any other core constant reaches the
      // default and throws.
      case NONE:
        publicTextAntiAliasingMode = TextAntiAliasingMode.NONE;
        break;
      case NORMAL:
        publicTextAntiAliasingMode = TextAntiAliasingMode.NORMAL;
        break;
      case FORCE:
        publicTextAntiAliasingMode = TextAntiAliasingMode.FORCE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreTextAntialiasingMode " + coreTextAntialiasingMode + " to TextAntiAliasingMode not supported.");
    }
    return publicTextAntiAliasingMode;
  }

  // CoreTileImageFormat to TileInfo.ImageFormat

  /**
   * Converts CoreTileInfo.ImageFormat to TileInfo.ImageFormat.
   *
   * @param coreTileImageFormat a CoreTileInfo.ImageFormat
   * @return a TileInfo.ImageFormat
   */
  public static TileInfo.ImageFormat toPublicTileImageFormat(CoreTileImageFormat coreTileImageFormat) {
    TileInfo.ImageFormat publicTileImageFormat;
    Preconditions.checkNotNull(coreTileImageFormat, "coreTileImageFormat");
    // Eight core formats are listed, and each maps to the public constant of the same name. The
    // reverse method lists the same eight, so they round-trip unchanged.
    switch (coreTileImageFormat) {
      case JPG:
        publicTileImageFormat = TileInfo.ImageFormat.JPG;
        break;
      case MIXED:
        publicTileImageFormat = TileInfo.ImageFormat.MIXED;
        break;
      case LERC:
        publicTileImageFormat = TileInfo.ImageFormat.LERC;
        break;
      case PNG:
        publicTileImageFormat = TileInfo.ImageFormat.PNG;
        break;
      case PNG8:
        publicTileImageFormat = TileInfo.ImageFormat.PNG8;
        break;
      case PNG24:
        publicTileImageFormat = TileInfo.ImageFormat.PNG24;
        break;
      case PNG32:
        publicTileImageFormat = TileInfo.ImageFormat.PNG32;
        break;
      // UNKNOWN is carried across as its own constant in both directions instead of being treated
      // as unsupported. Only constants with no case reach the throw.
      case UNKNOWN:
        publicTileImageFormat = TileInfo.ImageFormat.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreTileImageFormat " + coreTileImageFormat + " to TileInfo.ImageFormat not supported.");
    }
    return publicTileImageFormat;
  }

  /**
   * Converts TileInfo.ImageFormat to CoreTileInfo.ImageFormat.
   *
   * @param imageFormat a TileInfo.ImageFormat
   * @return a CoreTileInfo.ImageFormat
   */
  public static CoreTileImageFormat toCoreTileImageFormat(TileInfo.ImageFormat imageFormat) {
    CoreTileImageFormat coreTileImageFormat;
    Preconditions.checkNotNull(imageFormat, "imageFormat");
    switch (imageFormat) {
      case JPG:
        coreTileImageFormat = CoreTileImageFormat.JPG;
        break;
      case MIXED:
        coreTileImageFormat = CoreTileImageFormat.MIXED;
        break;
      case LERC:
        coreTileImageFormat = CoreTileImageFormat.LERC;
        break;
      case PNG:
        coreTileImageFormat = CoreTileImageFormat.PNG;
        break;
      case PNG8:
        coreTileImageFormat = CoreTileImageFormat.PNG8;
        break;
      case PNG24:
        coreTileImageFormat = CoreTileImageFormat.PNG24;
        break;
      case PNG32:
        coreTileImageFormat = CoreTileImageFormat.PNG32;
        break;
      // Public UNKNOWN maps to core UNKNOWN, which keeps the pair symmetric with
      // toPublicTileImageFormat.
      case UNKNOWN:
        coreTileImageFormat = CoreTileImageFormat.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from TileInfo." + "ImageFormat " + imageFormat + " to CoreTileInfo.ImageFormat not supported.");
    }
    return coreTileImageFormat;
  }
  
  // CoreTimeRelation to ServiceTimeInfo.TimeRelation

  /**
   * Converts CoreServiceTimeInfo.TimeRelation to ServiceTimeInfo.TimeRelation.
   *
   * @param coreTimeRelation a CoreServiceTimeInfo.TimeRelation
   * @return a ServiceTimeInfo.TimeRelation
   */
  public static ServiceTimeInfo.TimeRelation toPublicTimeRelation(CoreTimeRelation coreTimeRelation) {
    ServiceTimeInfo.TimeRelation publicTimeRelation;
    Preconditions.checkNotNull(coreTimeRelation, "coreTimeRelation");
    switch (coreTimeRelation) {
      case OVERLAPS:
        publicTimeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS;
        break;
      case OVERLAPS_END_AFTER_END:
        // The constant names differ between the two sides here: core OVERLAPS_END_AFTER_END pairs
        // with public AFTER_START_OVERLAPS_END. A lookup by name would not find this pair, so a
        // rename on either side must be mirrored in this case by hand.
        publicTimeRelation = ServiceTimeInfo.TimeRelation.AFTER_START_OVERLAPS_END;
        break;
      case OVERLAPS_START_WITHIN_END:
        publicTimeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS_START_WITHIN_END;
        break;
      case UNKNOWN:
        publicTimeRelation = ServiceTimeInfo.TimeRelation.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreTimeRelation " + coreTimeRelation + " to ServiceTimeInfo.TimeRelation not supported.");
    }
    return publicTimeRelation;
  }

  // CoreTimeUnit to TimeUnit

  /**
   * Converts CoreTimeUnit to TimeUnit.
   *
   * @param coreTimeUnit a CoreTimeUnit
   * @return a TimeUnit
   */
  public static TimeUnit toPublicTimeUnit(CoreTimeUnit coreTimeUnit) {
    TimeUnit publicTimeUnit;
    Preconditions.checkNotNull(coreTimeUnit, "coreTimeUnit");
    // Eleven units, from MILLISECONDS to CENTURIES plus UNKNOWN, each map to the constant of the
    // same name.
    switch (coreTimeUnit) {
      case CENTURIES:
        publicTimeUnit = TimeUnit.CENTURIES;
        break;
      case DAYS:
        publicTimeUnit = TimeUnit.DAYS;
        break;
      case DECADES:
        publicTimeUnit = TimeUnit.DECADES;
        break;
      case HOURS:
        publicTimeUnit = TimeUnit.HOURS;
        break;
      case MILLISECONDS:
        publicTimeUnit = TimeUnit.MILLISECONDS;
        break;
      case MINUTES:
        publicTimeUnit = TimeUnit.MINUTES;
        break;
      case MONTHS:
        publicTimeUnit = TimeUnit.MONTHS;
        break;
      case SECONDS:
        publicTimeUnit = TimeUnit.SECONDS;
        break;
      case WEEKS:
        publicTimeUnit = TimeUnit.WEEKS;
        break;
      case UNKNOWN:
        // UNKNOWN is a real value on both sides and passes through unchanged. Callers must handle
        // it instead of expecting an exception.
        publicTimeUnit = TimeUnit.UNKNOWN;
        break;
      case YEARS:
        publicTimeUnit = TimeUnit.YEARS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreTimeUnit " + coreTimeUnit + " to TimeUnit not supported.");
    }
    return publicTimeUnit;
  }

  /**
   * Converts TimeUnit to CoreTimeUnit.
   *
   * @param timeUnit a TimeUnit
   * @return a CoreTimeUnit
   */
  public static CoreTimeUnit toCoreTimeUnit(TimeUnit timeUnit) {
    CoreTimeUnit coreTimeUnit;
    Preconditions.checkNotNull(timeUnit, "timeUnit");
    // The cases appear in the reverse order of toPublicTimeUnit. Case order has no effect, because
    // each constant maps to the core constant of the same name.
    switch (timeUnit) {
      case YEARS:
        coreTimeUnit = CoreTimeUnit.YEARS;
        break;
      case WEEKS:
        coreTimeUnit = CoreTimeUnit.WEEKS;
        break;
      case UNKNOWN:
        coreTimeUnit = CoreTimeUnit.UNKNOWN;
        break;
      case SECONDS:
        coreTimeUnit = CoreTimeUnit.SECONDS;
        break;
      case MONTHS:
        coreTimeUnit = CoreTimeUnit.MONTHS;
        break;
      case MINUTES:
        coreTimeUnit = CoreTimeUnit.MINUTES;
        break;
      case MILLISECONDS:
        coreTimeUnit = CoreTimeUnit.MILLISECONDS;
        break;
      case HOURS:
        coreTimeUnit = CoreTimeUnit.HOURS;
        break;
      case DECADES:
        coreTimeUnit = CoreTimeUnit.DECADES;
        break;
      case DAYS:
        coreTimeUnit = CoreTimeUnit.DAYS;
        break;
      case CENTURIES:
        coreTimeUnit = CoreTimeUnit.CENTURIES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from TimeUnit " + timeUnit + " to CoreTimeUnit not supported.");
    }
    return coreTimeUnit;
  }

  // CoreUSNGGridLabelUnit to UsngGrid.LabelUnit

  /**
   * Converts CoreUsngGrid.LabelUnit to UsngGrid.LabelUnit.
   *
   * @param coreUSNGGridLabelUnit a CoreUsngGrid.LabelUnit
   * @return a UsngGrid.LabelUnit
   */
  public static UsngGrid.LabelUnit toPublicUsngGridLabelUnit(CoreUSNGGridLabelUnit coreUSNGGridLabelUnit) {
    UsngGrid.LabelUnit publicLabelUnit;
    Preconditions.checkNotNull(coreUSNGGridLabelUnit, "coreUSNGGridLabelUnit");
    switch (coreUSNGGridLabelUnit) {
      // The core constant is KILOMETERSMETERS with no underscore, against public
      // KILOMETERS_METERS. The pairing can only be kept by this explicit case.
      case KILOMETERSMETERS:
        publicLabelUnit = UsngGrid.LabelUnit.KILOMETERS_METERS;
        break;
      case METERS:
        publicLabelUnit = UsngGrid.LabelUnit.METERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUSNGGridLabelUnit " + coreUSNGGridLabelUnit + " to UsngGrid.LabelUnit not supported.");
    }
    return publicLabelUnit;  }

  /**
   * Converts LabelUnit to CoreUsngGrid.LabelUnit.
   *
   * @param labelUnit a UsngGrid.LabelUnit
   * @return a CoreUsngGrid.LabelUnit
   */
  public static CoreUSNGGridLabelUnit toCoreUsngGridLabelUnit(UsngGrid.LabelUnit labelUnit) {
    CoreUSNGGridLabelUnit coreUsngGridLabelUnit;
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    switch (labelUnit) {
      // This mirrors toPublicUsngGridLabelUnit, so both label units round-trip unchanged.
      case KILOMETERS_METERS:
        coreUsngGridLabelUnit = CoreUSNGGridLabelUnit.KILOMETERSMETERS;
        break;
      case METERS:
        coreUsngGridLabelUnit = CoreUSNGGridLabelUnit.METERS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UsngGrid.LabelUnit " + labelUnit + " to CoreUsngGrid.LabelUnit not supported.");
    }
    return coreUsngGridLabelUnit;
  }

  // CoordinateFormatter.UtmConversionMode to CoreUtmConversionMode

  /**
   * Converts CoordinateFormatter.UtmConversionMode to CoreUtmConversionMode.
   *
   * @param utmConversionMode a CoordinateFormatter.UtmConversionMode
   * @return a CoreUtmConversionMode
   */
  public static CoreUtmConversionMode toCoreUtmConversionMode(CoordinateFormatter.UtmConversionMode utmConversionMode) {
    CoreUtmConversionMode coreUtmConversionMode;

    Preconditions.checkNotNull(utmConversionMode, "utmConversionMode");
    // Only the two indicator modes are listed. Any other mode raises the exception below.
    switch (utmConversionMode) {
      case LATITUDE_BAND_INDICATORS:
        // The core constants drop the public underscores, so LATITUDE_BAND_INDICATORS pairs with
        // LATITUDEBANDINDICATORS and NORTH_SOUTH_INDICATORS with NORTHSOUTHINDICATORS.
        coreUtmConversionMode = CoreUtmConversionMode.LATITUDEBANDINDICATORS;
        break;
      case NORTH_SOUTH_INDICATORS:
        coreUtmConversionMode = CoreUtmConversionMode.NORTHSOUTHINDICATORS;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoordinateFormatter.UtmConversionMode " + utmConversionMode + " to CoreCoordinateFormatter.UtmConversionMode not supported.");
    }
    return coreUtmConversionMode;
  }

  // CoreUnitSystem to UnitSystem

  /**
   * Converts CoreUnitSystem to UnitSystem.
   *
   * @param coreUnitSystem a CoreUnitSystem
   * @return a UnitSystem
   */
  public static UnitSystem toPublicUnitSystem(CoreUnitSystem coreUnitSystem) {
    UnitSystem publicUnitSystem;

    Preconditions.checkNotNull(coreUnitSystem, "coreUnitSystem");
    // IMPERIAL and METRIC are the only systems handled. Any other core system throws instead of
    // defaulting to one of them.
    switch (coreUnitSystem) {
      case IMPERIAL:
        publicUnitSystem = UnitSystem.IMPERIAL;
        break;
      case METRIC:
        publicUnitSystem = UnitSystem.METRIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUnitSystem " + coreUnitSystem + " to UnitSystem not supported.");
    }
    return publicUnitSystem;
  }

  /**
   * Converts UnitSystem to CoreUnitSystem.
   *
   * @param unitSystem a UnitSystem
   * @return a CoreUnitSystem
   */
  public static CoreUnitSystem toCoreUnitSystem(UnitSystem unitSystem) {
    CoreUnitSystem coreunitSystem;

    Preconditions.checkNotNull(unitSystem, "unitSystem");
    // This mirrors toPublicUnitSystem, so both systems round-trip unchanged.
    switch (unitSystem) {
      case IMPERIAL:
        coreunitSystem = CoreUnitSystem.IMPERIAL;
        break;
      case METRIC:
        coreunitSystem = CoreUnitSystem.METRIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from UnitSystem " + unitSystem + " to CoreUnitSystem not supported.");
    }
    return coreunitSystem;
  }

  // CoreUnitType to UnitType

  /**
   * Converts CoreUnitType to UnitType.
   *
   * @param coreUnitType a CoreUnitType
   * @return a UnitType
   */
  public static UnitType toPublicUnitType(CoreUnitType coreUnitType) {
    UnitType publicUnitType;

    Preconditions.checkNotNull(coreUnitType, "coreUnitType");
    switch (coreUnitType) {
      case ANGULAR_UNIT:
        publicUnitType = UnitType.ANGULAR_UNIT;
        break;
      case AREA_UNIT:
        publicUnitType = UnitType.AREA_UNIT;
        break;
      case LINEAR_UNIT:
        publicUnitType = UnitType.LINEAR_UNIT;
        break;
      // UNKNOWN maps across like any other unit type. Only a core constant with no case below
      // raises the exception.
      case UNKNOWN:
        publicUnitType = UnitType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreUnitType " + coreUnitType + " to UnitType not supported.");
    }
    return publicUnitType;
  }

// Converts enum values between the public utility network types and their core counterparts.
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

/**
 * Contains functions that convert between Core types and public types.
 */
  // UtilityTraversabilityScope//

  public static CoreUtilityTraversabilityScope toCoreUtilityTraversabilityScope(UtilityTraversabilityScope utilityTraversabilityScope) {
    // A null scope is rejected here, before the switch. Callers must pass a value; there is no
    // null-to-null mapping in the enum converters.
    Preconditions.checkNotNull(utilityTraversabilityScope, "utilityTraversabilityScope");
    CoreUtilityTraversabilityScope coreUtilityTraversabilityScope;
    // Each public constant maps to exactly one Core constant. The only name change is
    // JUNCTIONS_AND_EDGES to JUNCTIONSANDEDGES, because the Core names drop the underscores.
    switch (utilityTraversabilityScope) {
      case JUNCTIONS_AND_EDGES:
        coreUtilityTraversabilityScope = CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES;
        break;
      case JUNCTIONS:
        coreUtilityTraversabilityScope = CoreUtilityTraversabilityScope.JUNCTIONS;
        break;
      case EDGES:
        coreUtilityTraversabilityScope = CoreUtilityTraversabilityScope.EDGES;
        break;
      // Reached only if UtilityTraversabilityScope gains a constant not listed above. A new public
      // constant needs its own case here, or the conversion fails at runtime instead of compile
      // time.
      default:
        throw new UnsupportedOperationException(
            "Conversion from UtilityTraversabilityScope " + utilityTraversabilityScope + " to " +
                "CoreUtilityTraversabilityScope not supported.");
    }
    return coreUtilityTraversabilityScope;
  }

  

  /**
   * Maps a Core version access level to the public enum one-to-one, by identical constant names. A
   * null argument is rejected rather than mapped to null.
   */
  public static VersionAccess toVersionAccess(CoreVersionAccess coreVersionAccess) {
    Preconditions.checkNotNull(coreVersionAccess, "coreVersionAccess");
    VersionAccess versionAccess;
    switch (coreVersionAccess) {
      case PUBLIC:
        versionAccess = VersionAccess.PUBLIC;
        break;
      case PROTECTED:
        versionAccess = VersionAccess.PROTECTED;
        break;
      case PRIVATE:
        versionAccess = VersionAccess.PRIVATE;
        break;
      // Reached only if CoreVersionAccess has a constant not listed here. Keep this mapping in
      // step with toCoreVersionAccess so the round trip returns the starting value.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreVersionAccess " + coreVersionAccess + " to VersionAccess not supported.");
    }
    return versionAccess;
  }

  /**
   * Inverse of toVersionAccess. The two switches must list the same three constants.
   */
  public static CoreVersionAccess toCoreVersionAccess(VersionAccess versionAccess) {
    Preconditions.checkNotNull(versionAccess, "versionAccess");
    CoreVersionAccess coreVersionAccess;
    switch (versionAccess) {
      case PUBLIC:
        coreVersionAccess = CoreVersionAccess.PUBLIC;
        break;
      case PROTECTED:
        coreVersionAccess = CoreVersionAccess.PROTECTED;
        break;
      case PRIVATE:
        coreVersionAccess = CoreVersionAccess.PRIVATE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from VersionAccess " + versionAccess + " to CoreVersionAccess not supported.");
    }
    return coreVersionAccess;
  }

  //  VerticalAlignment//

  public static TextSymbol.VerticalAlignment toVerticalAlignment(CoreVerticalAlignment coreVerticalAlignment) {
    Preconditions.checkNotNull(coreVerticalAlignment, "coreVerticalAlignment");
    TextSymbol.VerticalAlignment verticalAlignment;
    switch (coreVerticalAlignment) {
      case BOTTOM:
        verticalAlignment = TextSymbol.VerticalAlignment.BOTTOM;
        break;
      case MIDDLE:
        verticalAlignment = TextSymbol.VerticalAlignment.MIDDLE;
        break;
      case TOP:
        verticalAlignment = TextSymbol.VerticalAlignment.TOP;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreVerticalAlignment " + coreVerticalAlignment + " to TextSymbol.VerticalAlignment not supported.");
    }
    return verticalAlignment;
  }

  /**
   * Inverse of toVerticalAlignment. Adding an alignment means adding a case in both methods.
   */
  public static CoreVerticalAlignment toCoreVerticalAlignment(TextSymbol.VerticalAlignment verticalAlignment) {
    Preconditions.checkNotNull(verticalAlignment, "verticalAlignment");
    CoreVerticalAlignment coreVerticalAlignment;
    switch (verticalAlignment) {
      case BOTTOM:
        coreVerticalAlignment = CoreVerticalAlignment.BOTTOM;
        break;
      case MIDDLE:
        coreVerticalAlignment = CoreVerticalAlignment.MIDDLE;
        break;
      case TOP:
        coreVerticalAlignment = CoreVerticalAlignment.TOP;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from TextSymbol.VerticalAlignment " + verticalAlignment + " to " +
                "CoreTextSymbol.VerticalAlignment not supported.");
    }
    return coreVerticalAlignment;
  }

  //  viewpoint type//

  public static Viewpoint.Type toViewpointType(CoreViewpointType coreViewpointType) {
    Preconditions.checkNotNull(coreViewpointType, "coreViewpointType");
    Viewpoint.Type viewpointType;
    switch (coreViewpointType) {
      case CENTERANDSCALE:
        viewpointType = Viewpoint.Type.CENTER_AND_SCALE;
        break;
      case BOUNDINGGEOMETRY:
        viewpointType = Viewpoint.Type.BOUNDING_GEOMETRY;
        break;
      // UNKNOWN is a real mapped value, not an error, so it passes through in both directions.
      case UNKNOWN:
        viewpointType = Viewpoint.Type.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreViewpointType " + coreViewpointType + " to Viewpoint.Type not supported.");
    }
    return viewpointType;
  }

  /**
   * Inverse of toViewpointType. The parameter is named type, so the null check reports it under
   * that name.
   */
  public static CoreViewpointType toCoreViewpointType(Viewpoint.Type type) {
    Preconditions.checkNotNull(type, "type");
    CoreViewpointType coreViewpointType;
    switch (type) {
      case CENTER_AND_SCALE:
        coreViewpointType = CoreViewpointType.CENTERANDSCALE;
        break;
      case BOUNDING_GEOMETRY:
        coreViewpointType = CoreViewpointType.BOUNDINGGEOMETRY;
        break;
      case UNKNOWN:
        coreViewpointType = CoreViewpointType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from Viewpoint.Type " + type + " to CoreViewpoint.Type not supported.");
    }
    return coreViewpointType;
  }

  // WMS Version //

  public static WmsVersion toWmsVersion(CoreWMSVersion coreWMSVersion) {
    Preconditions.checkNotNull(coreWMSVersion, "coreWMSVersion");
    WmsVersion wmsVersion;
    switch (coreWMSVersion) {
      case V1_1_0:
        wmsVersion = WmsVersion.V1_1_0;
        break;
      case V1_1_1:
        wmsVersion = WmsVersion.V1_1_1;
        break;
      case V1_3_0:
        wmsVersion = WmsVersion.V1_3_0;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreWMSVersion " + coreWMSVersion + " to WmsVersion not supported.");
    }
    return wmsVersion;
  }

  // Wrap Around Mode //

  public static WrapAroundMode toWrapAroundMode(CoreWrapAroundMode coreWrapAroundMode) {
    Preconditions.checkNotNull(coreWrapAroundMode, "coreWrapAroundMode");
    WrapAroundMode wrapAroundMode;
    switch (coreWrapAroundMode) {
      case ENABLEDWHENSUPPORTED:
        wrapAroundMode = WrapAroundMode.ENABLE_WHEN_SUPPORTED;
        break;
      case DISABLED:
        wrapAroundMode = WrapAroundMode.DISABLED;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreWrapAroundMode " + coreWrapAroundMode + " to WrapAroundMode not supported.");
    }
    return wrapAroundMode;
  }

  /**
   * Inverse of toWrapAroundMode. Both directions must handle the same two constants.
   */
  public static CoreWrapAroundMode toCoreWrapAroundMode(WrapAroundMode wrapAroundMode) {
    Preconditions.checkNotNull(wrapAroundMode, "wrapAroundMode");
    CoreWrapAroundMode coreWrapAroundMode;
    switch (wrapAroundMode) {
      case ENABLE_WHEN_SUPPORTED:
        coreWrapAroundMode = CoreWrapAroundMode.ENABLEDWHENSUPPORTED;
        break;
      case DISABLED:
        coreWrapAroundMode = CoreWrapAroundMode.DISABLED;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from WrapAroundMode " + wrapAroundMode + " to CoreWrapAroundMode not supported.");
    }
    return coreWrapAroundMode;
  }



  /**
   * Picks the public sublayer class from the Core object's reported sublayer type. Unlike the enum
   * converters, a null input returns null instead of being rejected.
   */
  public static ArcGISSublayer toArcGISSublayer(CoreArcGISSublayer coreArcGISSublayer) {
    ArcGISSublayer arcGISSublayer = null;
    if (coreArcGISSublayer != null) {
      // The cast in each case relies on getSublayerType matching the object's runtime Core class.
      // If they disagree, the cast throws ClassCastException.
      switch (coreArcGISSublayer.getSublayerType()) {
        case MAP_IMAGE_SUBLAYER:
          arcGISSublayer = ArcGISMapImageSublayer.createFromInternal((CoreArcGISMapImageSublayer) coreArcGISSublayer);
          break;
        case TILED_SUBLAYER:
          arcGISSublayer = ArcGISTiledSublayer.createFromInternal((CoreArcGISTiledSublayer) coreArcGISSublayer);
          break;
        case SUBTYPE_SUBLAYER:
          arcGISSublayer = SubtypeSublayer.createFromInternal((CoreSubtypeSublayer) coreArcGISSublayer);
          break;
        // A non-null sublayer of an unlisted type throws. Callers can therefore tell "no sublayer"
        // (null) apart from "unsupported sublayer" (exception).
        default:
          throw new UnsupportedOperationException("Conversion from CoreArcGISSublayer " + coreArcGISSublayer + " to ArcGISSublayer is not supported.");
      }
    }

    return arcGISSublayer;
  }

  /**
   * There is no null guard or type switch here. Whatever createFromInternal does with null is what
   * the caller gets.
   */
  public static Camera toCamera(CoreCamera coreCamera) {
    return Camera.createFromInternal(coreCamera);
  }

  /**
   * Same pattern as toArcGISSublayer. Null in gives null out, the controller type selects the
   * subclass, and the downcast must match that type.
   */
  public static CameraController toCameraController(CoreCameraController coreCameraController) {
    CameraController cameraController = null;
    if (coreCameraController != null) {
      switch (coreCameraController.getCameraControllerType()) {
        case GLOBE:
          cameraController = GlobeCameraController.createFromInternal((CoreGlobeCameraController) coreCameraController);
          break;
        case ORBIT_GEO_ELEMENT:
          cameraController = OrbitGeoElementCameraController.createFromInternal((CoreOrbitGeoElementCameraController) coreCameraController);
          break;
        case ORBIT_LOCATION:
          cameraController = OrbitLocationCameraController.createFromInternal((CoreOrbitLocationCameraController) coreCameraController);
          break;
        case TRANSFORMATION_MATRIX:
          cameraController = TransformationMatrixCameraController.createFromInternal((CoreTransformationMatrixCameraController) coreCameraController);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreCameraController " + coreCameraController + " to CameraController is not supported.");
      }
    }

    return cameraController;
  }

  /**
   * Null in gives null out. Only geographic and horizontal-vertical transformations are
   * recognised, and any other type throws.
   */
  public static DatumTransformation toDatumTransformation(CoreDatumTransformation coreDatumTransformation) {
    DatumTransformation datumTransformation = null;
    if (coreDatumTransformation != null) {
      switch (coreDatumTransformation.getDatumTransformationType()) {
        case GEOGRAPHIC:
          datumTransformation = GeographicTransformation.createFromInternal((CoreGeographicTransformation) coreDatumTransformation);
          break;
        case HORIZONTAL_VERTICAL:
          datumTransformation = HorizontalVerticalTransformation.createFromInternal((CoreHorizontalVerticalTransformation) coreDatumTransformation);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreDatumTransformation " + coreDatumTransformation + " to DatumTransformation is not supported.");
      }
    }

    return datumTransformation;
  }

  /**
   * Null in gives null out. The domain type tag selects which concrete Core domain the object is
   * cast to.
   */
  public static Domain toDomain(CoreDomain coreDomain) {
    Domain domain = null;
    if (coreDomain != null) {
      switch (coreDomain.getDomainType()) {
        case CODED_VALUE:
          domain = CodedValueDomain.createFromInternal((CoreCodedValueDomain) coreDomain);
          break;
        case INHERITED:
          domain = InheritedDomain.createFromInternal((CoreInheritedDomain) coreDomain);
          break;
        case RANGE:
          domain = RangeDomain.createFromInternal((CoreRangeDomain) coreDomain);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreDomain " + coreDomain + " to Domain is not supported.");
      }
    }

    return domain;
  }

  /**
   * Null in gives null out. Both listed types produce a result, but only FEATURE_EDIT_RESULT needs
   * a downcast.
   */
  public static EditResult toEditResult(CoreEditResult coreEditResult) {
    EditResult editResult = null;
    if (coreEditResult != null) {
      switch (coreEditResult.getEditResultType()) {
        case FEATURE_EDIT_RESULT:
          editResult = FeatureEditResult.createFromInternal((CoreFeatureEditResult) coreEditResult);
          break;
        // A plain edit result is wrapped as the base EditResult with no cast. Feature edit results
        // must go through the case above to keep their extra data.
        case EDIT_RESULT:
          editResult = EditResult.createFromInternal(coreEditResult);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreEditResult " + coreEditResult + " to EditResult is not supported.");
      }
    }

    return editResult;
  }

  /**
   * Null in gives null out. Only tiled and raster elevation sources are recognised.
   */
  public static ElevationSource toElevationSource(CoreElevationSource coreElevationSource) {
    ElevationSource elevationSource = null;
    if (coreElevationSource != null) {
      switch (coreElevationSource.getElevationSourceType()) {
        case ARCGIS_TILED:
          elevationSource = ArcGISTiledElevationSource.createFromInternal((CoreArcGISTiledElevationSource) coreElevationSource);
          break;
        case RASTER:
          elevationSource = RasterElevationSource.createFromInternal((CoreRasterElevationSource) coreElevationSource);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreElevationSource " + coreElevationSource + " to ElevationSource is not supported.");
      }
    }

    return elevationSource;
  }

  /**
   * This takes an envelope directly, so no type check is needed. Null handling is left to
   * createFromInternal, as in toCamera.
   */
  public static Envelope toEnvelope(CoreEnvelope coreEnvelope) {
    return Envelope.createFromInternal(coreEnvelope);
  }

  /**
   * Null in gives null out. An ArcGIS feature is wrapped as ArcGISFeature, and a plain feature as
   * the base Feature.
   */
  public static Feature toFeature(CoreFeature coreFeature) {
    Feature feature = null;
    if (coreFeature != null) {
      switch (coreFeature.getFeatureType()) {
        case ARCGIS_FEATURE:
          feature = ArcGISFeature.createFromInternal((CoreArcGISFeature) coreFeature);
          break;
        // The base Feature case passes the Core object uncast. Any Core feature reporting FEATURE
        // becomes a plain Feature even if its runtime class is more specific.
        case FEATURE:
          feature = Feature.createFromInternal(coreFeature);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreFeature " + coreFeature + " to Feature is not supported.");
      }
    }

    return feature;
  }

  /**
   * There is no null guard or type switch here. This delegates directly to createFromInternal.
   */
  public static FeatureSubtype toFeatureSubtype(CoreFeatureSubtype coreFeatureSubtype) {
    return FeatureSubtype.createFromInternal(coreFeatureSubtype);
  }

  /**
   * Null in gives null out. Each concrete table type maps to its own public class through a
   * matching downcast.
   */
  public static FeatureTable toFeatureTable(CoreFeatureTable coreFeatureTable) {
    FeatureTable featureTable = null;
    if (coreFeatureTable != null) {
      switch (coreFeatureTable.getFeatureTableType()) {
        // A table reporting the bare BASE type has no public class here. It throws, with a message
        // that differs from the default branch, rather than returning null.
        case BASE:
          throw new UnsupportedOperationException("Conversion from CoreFeatureTable to FeatureTable is not supported.");
        case SERVICE:
          featureTable = ServiceFeatureTable.createFromInternal((CoreServiceFeatureTable) coreFeatureTable);
          break;
        case GEODATABASE:
          featureTable = GeodatabaseFeatureTable.createFromInternal((CoreGeodatabaseFeatureTable) coreFeatureTable);
          break;
        case FEATURE_COLLECTION:
          featureTable = FeatureCollectionTable.createFromInternal((CoreFeatureCollectionTable) coreFeatureTable);
          break;
        case SHAPEFILE:
          featureTable = ShapefileFeatureTable.createFromInternal((CoreShapefileFeatureTable) coreFeatureTable);
          break;
        case GEOPACKAGE:
          featureTable = GeoPackageFeatureTable.createFromInternal((CoreGeoPackageFeatureTable) coreFeatureTable);
          break;
        case WFS:
          featureTable = WfsFeatureTable.createFromInternal((CoreWFSFeatureTable) coreFeatureTable);
          break;
        case OGC_FEATURE_COLLECTION:
          featureTable = OgcFeatureCollectionTable.createFromInternal((CoreOGCFeatureCollectionTable) coreFeatureTable);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreFeatureTable " + coreFeatureTable + " to FeatureTable is not supported.");
      }
    }

    return featureTable;
  }

  /**
   * Null in gives null out. DASH is the only effect type handled, so every other effect type
   * reaches the default branch and throws.
   */
  public static GeometricEffect toGeometricEffect(CoreGeometricEffect coreGeometricEffect) {
    GeometricEffect geometricEffect = null;
    if (coreGeometricEffect != null) {
      switch (coreGeometricEffect.getGeometricEffectType()) {
        case DASH:
          geometricEffect = DashGeometricEffect.createFromInternal((CoreDashGeometricEffect) coreGeometricEffect);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreGeometricEffect " + coreGeometricEffect + " to GeometricEffect is not supported.");
      }
    }

    return geometricEffect;
  }

  /**
   * Null in gives null out. The geometry type tag decides the cast, so it must agree with the Core
   * object's runtime class.
   */
  public static Geometry toGeometry(CoreGeometry coreGeometry) {
    Geometry geometry = null;
    if (coreGeometry != null) {
      switch (coreGeometry.getGeometryType()) {
        case POINT:
          geometry = Point.createFromInternal((CorePoint) coreGeometry);
          break;
        // An envelope reached through this method comes back typed as Geometry. toEnvelope is the
        // direct path when the type is already known.
        case ENVELOPE:
          geometry = Envelope.createFromInternal((CoreEnvelope) coreGeometry);
          break;
        case POLYLINE:
          geometry = Polyline.createFromInternal((CorePolyline) coreGeometry);
          break;
        case POLYGON:
          geometry = Polygon.createFromInternal((CorePolygon) coreGeometry);
          break;
        case MULTIPOINT:
          geometry = Multipoint.createFromInternal((CoreMultipoint) coreGeometry);
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreGeometry " + coreGeometry + " to Geometry is not supported.");
      }
    }

    return geometry;
  }

/**
 * Converts internal core objects into their public API counterparts, choosing the subclass from the core object's type.
 */
  /**
   * Wraps a core geometry builder in the public builder class that matches its builder type.
   * Returns null for null input and throws UnsupportedOperationException for a type not listed
   * below.
   */
  public static GeometryBuilder toGeometryBuilder(CoreGeometryBuilder value) {

    // A null core object maps to null rather than throwing, so callers can pass optional core
    // values straight through.
    if (value != null) {
      // Switching on an enum throws NullPointerException if the type getter returns null, so a
      // non-null object must always report a type.
      switch (value.getBuilderType()) {
        case POINT:
          // Each cast relies on the reported type matching the object's runtime class; a mismatch
          // fails with ClassCastException, not with the exception below.
          return PointBuilder.createFromInternal((CorePointBuilder) value);
        case ENVELOPE:
          return EnvelopeBuilder.createFromInternal((CoreEnvelopeBuilder) value);
        case POLYLINE:
          return PolylineBuilder.createFromInternal((CorePolylineBuilder) value);
        case POLYGON:
          return PolygonBuilder.createFromInternal((CorePolygonBuilder) value);
        case MULTIPOINT:
          return MultipointBuilder.createFromInternal((CoreMultipointBuilder) value);
        default:
          // Reached only for enum constants with no case here. A constant added to the core enum
          // lands here until a case is written for it. The message embeds the object's string
          // form.
          throw new UnsupportedOperationException("Conversion from CoreGeometryBuilder " + value +
              " to GeometryBuilder is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core geoprocessing parameter in the public class that matches its parameter type.
   * Follows the same null and unsupported-type rules as the geometry builder conversion.
   */
  public static GeoprocessingParameter toGeoprocessingParameter(CoreGeoprocessingParameter value) {

    if (value != null) {
      switch (value.getParameterType()) {
        case BOOLEAN:
          return GeoprocessingBoolean.createFromInternal((CoreGeoprocessingBoolean) value);
        case DATA_FILE:
          return GeoprocessingDataFile.createFromInternal((CoreGeoprocessingDataFile) value);
        case DATE:
          return GeoprocessingDate.createFromInternal((CoreGeoprocessingDate) value);
        case DOUBLE:
          return GeoprocessingDouble.createFromInternal((CoreGeoprocessingDouble) value);
        case FEATURES:
          return GeoprocessingFeatures.createFromInternal((CoreGeoprocessingFeatures) value);
        case LINEAR_UNIT:
          return GeoprocessingLinearUnit.createFromInternal((CoreGeoprocessingLinearUnit) value);
        case LONG:
          return GeoprocessingLong.createFromInternal((CoreGeoprocessingLong) value);
        case MULTI_VALUE:
          return GeoprocessingMultiValue.createFromInternal((CoreGeoprocessingMultiValue) value);
        case RASTER:
          return GeoprocessingRaster.createFromInternal((CoreGeoprocessingRaster) value);
        case STRING:
          return GeoprocessingString.createFromInternal((CoreGeoprocessingString) value);
        // The unknown tag gets its own wrapper instead of falling to the default, so unrecognised
        // parameters still convert and do not throw.
        case _UNKNOWN:
          return GeoprocessingUnknownParameter.createFromInternal((CoreGeoprocessingUnknownParameter) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreGeoprocessingParameter " + value +
              " to GeoprocessingParameter is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core ID info in the public class that matches its ID info type. Follows the same null
   * and unsupported-type rules as the other dispatching conversions.
   */
  public static IdInfo toIdInfo(CoreIdInfo value) {

    if (value != null) {
      switch (value.getIdInfoType()) {
        // The base ID info tag needs no cast because the parameter already has the core base type.
        case I_D_INFO:
          return IdInfo.createFromInternal(value);
        case MAP_SERVICE_LAYER_I_D_INFO:
          return MapServiceLayerIdInfo.createFromInternal((CoreMapServiceLayerIdInfo) value);
        case FEATURE_SERVICE_LAYER_I_D_INFO:
          return FeatureServiceLayerIdInfo.createFromInternal((CoreFeatureServiceLayerIdInfo) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreIdInfo " + value +
              " to IdInfo is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core item as either a portal item or a local item. Follows the same null and
   * unsupported-type rules as the other dispatching conversions.
   */
  public static Item toItem(CoreItem value) {

    if (value != null) {
      switch (value.getItemType()) {
        case PORTAL_ITEM:
          return PortalItem.createFromInternal((CorePortalItem) value);
        case LOCAL_ITEM:
          return LocalItem.createFromInternal((CoreLocalItem) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreItem " + value +
              " to Item is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core job in the public job class that matches its job type. Follows the same null and
   * unsupported-type rules as the other dispatching conversions. Every new job type needs its own
   * case here, or it throws.
   */
  public static Job toJob(CoreJob value) {

    if (value != null) {
      switch (value.getJobType()) {
        case GENERATE_GEODATABASE_JOB:
          return GenerateGeodatabaseJob.createFromInternal((CoreGenerateGeodatabaseJob) value);
        case SYNC_GEODATABASE_JOB:
          return SyncGeodatabaseJob.createFromInternal((CoreSyncGeodatabaseJob) value);
        case EXPORT_TILE_CACHE_JOB:
          return ExportTileCacheJob.createFromInternal((CoreExportTileCacheJob) value);
        case ESTIMATE_TILE_CACHE_SIZE_JOB:
          return EstimateTileCacheSizeJob.createFromInternal((CoreEstimateTileCacheSizeJob) value);
        case GEOPROCESSING_JOB:
          return GeoprocessingJob.createFromInternal((CoreGeoprocessingJob) value);
        case GENERATE_OFFLINE_MAP_JOB:
          return GenerateOfflineMapJob.createFromInternal((CoreGenerateOfflineMapJob) value);
        case EXPORT_VECTOR_TILES_JOB:
          return ExportVectorTilesJob.createFromInternal((CoreExportVectorTilesJob) value);
        case OFFLINE_MAP_SYNC_JOB:
          return OfflineMapSyncJob.createFromInternal((CoreOfflineMapSyncJob) value);
        case DOWNLOAD_PREPLANNED_OFFLINE_MAP_JOB:
          return DownloadPreplannedOfflineMapJob.createFromInternal((CoreDownloadPreplannedOfflineMapJob) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreJob " + value +
              " to Job is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core KML node in the public node class that matches its node type. Follows the same
   * null and unsupported-type rules as the other dispatching conversions.
   */
  public static KmlNode toKmlNode(CoreKMLNode value) {

    if (value != null) {
      switch (value.getNodeType()) {
        case KML_DOCUMENT:
          return KmlDocument.createFromInternal((CoreKMLDocument) value);
        case KML_FOLDER:
          return KmlFolder.createFromInternal((CoreKMLFolder) value);
        case KML_NETWORK_LINK:
          return KmlNetworkLink.createFromInternal((CoreKMLNetworkLink) value);
        case KML_PLACEMARK:
          return KmlPlacemark.createFromInternal((CoreKMLPlacemark) value);
        case KML_PHOTO_OVERLAY:
          return KmlPhotoOverlay.createFromInternal((CoreKMLPhotoOverlay) value);
        case KML_GROUND_OVERLAY:
          return KmlGroundOverlay.createFromInternal((CoreKMLGroundOverlay) value);
        case KML_SCREEN_OVERLAY:
          return KmlScreenOverlay.createFromInternal((CoreKMLScreenOverlay) value);
        case KML_TOUR:
          return KmlTour.createFromInternal((CoreKMLTour) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreKMLNode " + value +
              " to KmlNode is not supported.");
      }
    }

    return null;
  }

  /**
   * Wraps a core layer in the public layer class that matches its layer type. Follows the same
   * null and unsupported-type rules as the other dispatching conversions.
   */
  public static Layer toLayer(CoreLayer value) {

    if (value != null) {
      switch (value.getLayerType()) {
        case IMAGE_TILED_LAYER:
          return ImageTiledLayer.createFromInternal((CoreImageTiledLayer) value);
        // Both image-tiled tags yield an ImageTiledLayer. Only the core type in the cast differs,
        // and that cast decides which core object the creation call receives.
        case  SERVICE_IMAGE_TILED_LAYER:
          return ImageTiledLayer.createFromInternal((CoreServiceImageTiledLayer) value);
        case ARC_G_I_S_MAP_IMAGE_LAYER:
          return ArcGISMapImageLayer.createFromInternal((CoreArcGISMapImageLayer) value);
        case ARC_G_I_S_TILED_LAYER:
          return ArcGISTiledLayer.createFromInternal((CoreArcGISTiledLayer) value);
        case FEATURE_COLLECTION_LAYER:
          return FeatureCollectionLayer.createFromInternal((CoreFeatureCollectionLayer) value);
        case FEATURE_LAYER:
          return FeatureLayer.createFromInternal((CoreFeatureLayer) value);
        case K_M_L_LAYER:
          return KmlLayer.createFromInternal((CoreKMLLayer) value);
        case RASTER_LAYER:
          return RasterLayer.createFromInternal((CoreRasterLayer) value);
        case UNSUPPORTED_LAYER:
          return UnsupportedLayer.createFromInternal((CoreUnsupportedLayer) value);
        case MOBILE_BASEMAP_LAYER:
          return MobileBasemapLayer.createFromInternal((CoreMobileBasemapLayer) value);
        case ARC_G_I_S_VECTOR_TILED_LAYER:
          return ArcGISVectorTiledLayer.createFromInternal((CoreArcGISVectorTiledLayer) value);
        case ARC_G_I_S_SCENE_LAYER:
          return ArcGISSceneLayer.createFromInternal((CoreArcGISSceneLayer) value);
        case W_M_T_S_LAYER:
          return WmtsLayer.createFromInternal((CoreWMTSLayer) value);
        case OPEN_STREET_MAP_LAYER:
          return OpenStreetMapLayer.createFromInternal((CoreOpenStreetMapLayer) value);
        case WEB_TILED_LAYER:
          return WebTiledLayer.createFromInternal((CoreWebTiledLayer) value);
        case BING_MAPS_LAYER:
          return BingMapsLayer.createFromInternal((CoreBingMapsLayer) value);
        case E_N_C_LAYER:
          return EncLayer.createFromInternal((CoreENCLayer) value);
        case W_M_S_LAYER:
          return WmsLayer.createFromInternal((CoreWMSLayer) value);
        case INTEGRATED_MESH_LAYER:
          return IntegratedMeshLayer.createFromInternal((CoreIntegratedMeshLayer) value);
        case POINT_CLOUD_LAYER:
          return PointCloudLayer.createFromInternal((CorePointCloudLayer) value);
        case GROUP_LAYER:
          return GroupLayer.createFromInternal((CoreGroupLayer) value);
        case ANNOTATION_LAYER:
          return AnnotationLayer.createFromInternal((CoreAnnotationLayer) value);
        case SUBTYPE_FEATURE_LAYER:
          return SubtypeFeatureLayer.createFromInternal((CoreSubtypeFeatureLayer) value);
        // Unknown layers convert to a dedicated wrapper rather than throwing, so the default
        // covers only tags missing from this switch.
        case _UNKNOWN_LAYER:
          return UnknownLayer.createFromInternal((CoreUnknownLayer) value);
        default:
          throw new UnsupportedOperationException("Conversion from CoreLayer " + value +
              " to Layer is not supported.");
      }
    }

    return null;
  }

  /**
   * Needs no type dispatch, so there is no null check here. A null argument is passed on, and the
   * result is whatever createFromInternal gives for null.
   */
  public static LinearUnit toLinearUnit(CoreLinearUnit value) {
    return LinearUnit.createFromInternal(value);
  }

  /**
   * Needs no type dispatch and passes the value on unchecked, so null handling rests with
   * createFromInternal.
   */
  public static LocatorInfo toLocatorInfo(CoreLocatorInfo value) {
    return LocatorInfo.createFromInternal(value);
  }

  /**
   * Needs no type dispatch and passes the value on unchecked, so null handling rests with
   * createFromInternal.
   */
  public static Point toPoint(CorePoint value) {
    return Point.createFromInternal(value);
  }

/**
 * Converts core objects to their public API counterparts.
 */
  /**
   * No null check here, unlike the switch-based converters; a null polygon is passed to
   * createFromInternal as is.
   */
  public static Polygon toPolygon(CorePolygon polygon) {
    return Polygon.createFromInternal(polygon);
  }

  /**
   * No null check; the argument goes to createFromInternal unchanged.
   */
  public static Polyline toPolyline(CorePolyline polyline) {
    return Polyline.createFromInternal(polyline);
  }

  public static Raster toRaster(CoreRaster raster) {
    // A null core object yields null instead of an exception; this check has to come before the
    // switch, which would otherwise dereference null.
    if (raster == null) {
      return null;
    }
    // Switching on a null enum value throws NullPointerException, so a null from l() surfaces as
    // that and not as the UnsupportedOperationException below.
    switch (raster.l()) {
      case BASIC_RASTER:
        // BASIC_RASTER takes the base Raster wrapper without a cast; every other label downcasts,
        // so each relies on the object being an instance of the named core subclass, otherwise a
        // ClassCastException is thrown.
        return Raster.createFromInternal(raster);
      case GEOPACKAGE_RASTER:
        return GeoPackageRaster.createFromInternal((CoreGeoPackageRaster) raster);
      case IMAGE_SERVICE_RASTER:
        return ImageServiceRaster.createFromInternal((CoreImageServiceRaster) raster);
      case MOSAIC_DATASET_RASTER:
        return MosaicDatasetRaster.createFromInternal((CoreMosaicDatasetRaster) raster);
      // Reached by any constant without a case above, including constants added to the enum later;
      // the message embeds the raster's toString.
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreRaster " + raster + " to Raster is not supported.");
    }
  }

  public static Renderer toRenderer(CoreRenderer renderer) {
    if (renderer == null) {
      return null;
    }
    // Every label downcasts to the renderer subclass it names; a label that disagrees with the
    // object's core class throws ClassCastException.
    switch (renderer.m()) {
      case SIMPLE_RENDERER:
        return SimpleRenderer.createFromInternal((CoreSimpleRenderer) renderer);
      case CLASS_BREAKS_RENDERER:
        return ClassBreaksRenderer.createFromInternal((CoreClassBreaksRenderer) renderer);
      case DICTIONARY_RENDERER:
        return DictionaryRenderer.createFromInternal((CoreDictionaryRenderer) renderer);
      case UNIQUE_VALUE_RENDERER:
        return UniqueValueRenderer.createFromInternal((CoreUniqueValueRenderer) renderer);
      case UNSUPPORTED_RENDERER:
        return UnsupportedRenderer.createFromInternal((CoreUnsupportedRenderer) renderer);
      case HEATMAP_RENDERER:
        return HeatmapRenderer.createFromInternal((CoreHeatmapRenderer) renderer);
      default:
        // Any renderer kind without a case, including ones added later, ends here with the
        // renderer's toString in the message.
        throw new UnsupportedOperationException(
            "Conversion from CoreRenderer " + renderer + " to Renderer is not supported.");
    }
  }

  public static Segment toSegment(CoreSegment segment) {
    if (segment == null) {
      return null;
    }
    // LINE_SEGMENT is the only segment kind converted; every other kind throws from the default
    // branch.
    switch (segment.d()) {
      case LINE_SEGMENT:
        return LineSegment.createFromInternal((CoreLineSegment) segment);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSegment " + segment + " to Segment is not supported.");
    }
  }

  /**
   * Same factory as the SIMPLE_LINE_SYMBOL case in toSymbol, but with no null check and no
   * dispatch, so the caller must already hold a CoreSimpleLineSymbol.
   */
  public static SimpleLineSymbol toSimpleLineSymbol(CoreSimpleLineSymbol simpleLineSymbol) {
    return SimpleLineSymbol.createFromInternal(simpleLineSymbol);
  }

  public static SublayerSource toSublayerSource(CoreSublayerSource sublayerSource) {
    if (sublayerSource == null) {
      return null;
    }
    // Each label downcasts to the sublayer source subclass it names, so label and core class must
    // agree or a ClassCastException is thrown.
    switch (sublayerSource.d()) {
      case MAP_SUBLAYER_SOURCE:
        return MapSublayerSource.createFromInternal((CoreMapSublayerSource) sublayerSource);
      case TABLE_QUERY_SUBLAYER_SOURCE:
        return TableQuerySublayerSource.createFromInternal((CoreTableQuerySublayerSource) sublayerSource);
      case TABLE_JOIN_SUBLAYER_SOURCE:
        return TableJoinSublayerSource.createFromInternal((CoreTableJoinSublayerSource) sublayerSource);
      case TABLE_SUBLAYER_SOURCE:
        return TableSublayerSource.createFromInternal((CoreTableSublayerSource) sublayerSource);
      case RASTER_SUBLAYER_SOURCE:
        return RasterSublayerSource.createFromInternal((CoreRasterSublayerSource) sublayerSource);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSublayerSource " + sublayerSource + " to SublayerSource is not supported.");
    }
  }

  public static Symbol toSymbol(CoreSymbol symbol) {
    if (symbol == null) {
      return null;
    }
    // Every label except the shared base branch downcasts to the symbol subclass it names; a
    // mismatch throws ClassCastException.
    switch (symbol.t()) {
      case SIMPLE_FILL_SYMBOL:
        return SimpleFillSymbol.createFromInternal((CoreSimpleFillSymbol) symbol);
      case SIMPLE_LINE_SYMBOL:
        // Produces the same wrapper as toSimpleLineSymbol, reached here through dispatch instead
        // of a direct call.
        return SimpleLineSymbol.createFromInternal((CoreSimpleLineSymbol) symbol);
      case SIMPLE_MARKER_SYMBOL:
        return SimpleMarkerSymbol.createFromInternal((CoreSimpleMarkerSymbol) symbol);
      case PICTURE_MARKER_SYMBOL:
        return PictureMarkerSymbol.createFromInternal((CorePictureMarkerSymbol) symbol);
      case TEXT_SYMBOL:
        return TextSymbol.createFromInternal((CoreTextSymbol) symbol);
      case SIMPLE_MARKER_SCENE_SYMBOL:
        return SimpleMarkerSceneSymbol.createFromInternal((CoreSimpleMarkerSceneSymbol) symbol);
      case MODEL_SCENE_SYMBOL:
        return ModelSceneSymbol.createFromInternal((CoreModelSceneSymbol) symbol);
      case DISTANCE_COMPOSITE_SCENE_SYMBOL:
        return DistanceCompositeSceneSymbol.createFromInternal((CoreDistanceCompositeSceneSymbol) symbol);
      case PICTURE_FILL_SYMBOL:
        return PictureFillSymbol.createFromInternal((CorePictureFillSymbol) symbol);
      case MULTILAYER_POINT_SYMBOL:
        return MultilayerPointSymbol.createFromInternal((CoreMultilayerPointSymbol) symbol);
      case MULTILAYER_POLYLINE_SYMBOL:
        return MultilayerPolylineSymbol.createFromInternal((CoreMultilayerPolylineSymbol) symbol);
      case MULTILAYER_POLYGON_SYMBOL:
        return MultilayerPolygonSymbol.createFromInternal((CoreMultilayerPolygonSymbol) symbol);
      case COMPOSITE_SYMBOL:
        return CompositeSymbol.createFromInternal((CoreCompositeSymbol) symbol);
      // MODEL_3D_SYMBOL and SYMBOL share this branch and get the base Symbol wrapper with no
      // downcast, so they never reach the default branch and the result is a plain Symbol rather
      // than a subclass.
      case MODEL_3D_SYMBOL:
      case SYMBOL:
        return Symbol.createFromInternal(symbol);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSymbol " + symbol + " to Symbol is not supported.");
    }
  }

  public static SymbolLayer toSymbolLayer(CoreSymbolLayer symbolLayer) {
    if (symbolLayer == null) {
      return null;
    }
    switch (symbolLayer.q()) {
      // BASE_SYMBOL_LAYER is the only label here that needs no downcast, so any object carrying it
      // is accepted whatever its core class.
      case BASE_SYMBOL_LAYER:
        return SymbolLayer.createFromInternal(symbolLayer);
      case VECTOR_MARKER_SYMBOL_LAYER:
        return VectorMarkerSymbolLayer.createFromInternal((CoreVectorMarkerSymbolLayer) symbolLayer);
      case SOLID_STROKE_SYMBOL_LAYER:
        return SolidStrokeSymbolLayer.createFromInternal((CoreSolidStrokeSymbolLayer) symbolLayer);
      case PICTURE_MARKER_SYMBOL_LAYER:
        return PictureMarkerSymbolLayer.createFromInternal((CorePictureMarkerSymbolLayer) symbolLayer);
      case SOLID_FILL_SYMBOL_LAYER:
        return SolidFillSymbolLayer.createFromInternal((CoreSolidFillSymbolLayer) symbolLayer);
      case PICTURE_FILL_SYMBOL_LAYER:
        return PictureFillSymbolLayer.createFromInternal((CorePictureFillSymbolLayer) symbolLayer);
      case HATCH_FILL_SYMBOL_LAYER:
        return HatchFillSymbolLayer.createFromInternal((CoreHatchFillSymbolLayer) symbolLayer);
      // MARKER, STROKE and FILL symbol layer kinds throw here rather than falling to default;
      // unlike the default message, these fixed messages do not include the object's string form.
      case MARKER_SYMBOL_LAYER:
        throw new UnsupportedOperationException(
            "Conversion from CoreMarkerSymbolLayer to MarkerSymbolLayer is not supported.");
      case STROKE_SYMBOL_LAYER:
        throw new UnsupportedOperationException(
            "Conversion from CoreStrokeSymbolLayer to StrokeSymbolLayer is not supported.");
      case FILL_SYMBOL_LAYER:
        throw new UnsupportedOperationException(
            "Conversion from CoreFillSymbolLayer to FillSymbolLayer is not supported.");
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSymbolLayer " + symbolLayer + " to SymbolLayer is not supported.");
    }
  }

  public static SymbolStyle toSymbolStyle(CoreSymbolStyle symbolStyle) {
    if (symbolStyle == null) {
      return null;
    }
    // SYMBOL_STYLE maps to the base wrapper without a cast; only DICTIONARY_SYMBOL_STYLE
    // downcasts.
    switch (symbolStyle.m()) {
      case SYMBOL_STYLE:
        return SymbolStyle.createFromInternal(symbolStyle);
      case DICTIONARY_SYMBOL_STYLE:
        return DictionarySymbolStyle.createFromInternal((CoreDictionarySymbolStyle) symbolStyle);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreSymbolStyle " + symbolStyle + " to SymbolStyle is not supported.");
    }
  }

  /**
   * No null check; the argument goes to createFromInternal unchanged.
   */
  public static TileCache toTileCache(CoreTileCache tileCache) {
    return TileCache.createFromInternal(tileCache);
  }

  public static Unit toUnit(CoreUnit unit) {
    if (unit == null) {
      return null;
    }
    // Only angular, linear and area units are converted; any other unit kind throws from the
    // default branch.
    switch (unit.f()) {
      case ANGULAR_UNIT:
        return AngularUnit.createFromInternal((CoreAngularUnit) unit);
      case LINEAR_UNIT:
        return LinearUnit.createFromInternal((CoreLinearUnit) unit);
      case AREA_UNIT:
        return AreaUnit.createFromInternal((CoreAreaUnit) unit);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreUnit " + unit + " to Unit is not supported.");
    }
  }

  public static UtilityTraceCondition toUtilityTraceCondition(
      CoreUtilityTraceCondition utilityTraceCondition) {
    if (utilityTraceCondition == null) {
      return null;
    }
    // AND and OR conditions go through their own factories like the comparison kinds; each label
    // downcasts to the subclass it names.
    switch (utilityTraceCondition.getObjectType()) {
      case UTILITYNETWORKATTRIBUTECOMPARISON:
        return UtilityNetworkAttributeComparison.createFromInternal(
            (CoreUtilityNetworkAttributeComparison) utilityTraceCondition);
      case UTILITYCATEGORYCOMPARISON:
        return UtilityCategoryComparison.createFromInternal((CoreUtilityCategoryComparison) utilityTraceCondition);
      case UTILITYTRACEANDCONDITION:
        return UtilityTraceAndCondition.createFromInternal((CoreUtilityTraceAndCondition) utilityTraceCondition);
      case UTILITYTRACEORCONDITION:
        return UtilityTraceOrCondition.createFromInternal((CoreUtilityTraceOrCondition) utilityTraceCondition);
      default:
        // The message embeds the condition's toString, so its text follows whatever that produces.
        throw new UnsupportedOperationException(
            "Conversion from CoreUtilityTraceCondition " + utilityTraceCondition
                + " to UtilityTraceCondition is not supported.");
    }
  }

  public static UtilityTraceResult toUtilityTraceResult(CoreUtilityTraceResult utilityTraceResult) {
    if (utilityTraceResult == null) {
      return null;
    }
    // Element, function and geometry results are the only kinds converted; any other result kind
    // throws from the default branch.
    switch (utilityTraceResult.e()) {
      case UTILITY_ELEMENT_TRACE_RESULT:
        return UtilityElementTraceResult.createFromInternal((CoreUtilityElementTraceResult) utilityTraceResult);
      case UTILITY_FUNCTION_TRACE_RESULT:
        return UtilityFunctionTraceResult.createFromInternal((CoreUtilityFunctionTraceResult) utilityTraceResult);
      case UTILITY_GEOMETRY_TRACE_RESULT:
        return UtilityGeometryTraceResult.createFromInternal((CoreUtilityGeometryTraceResult) utilityTraceResult);
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreUtilityTraceResult " + utilityTraceResult
                + " to UtilityTraceResult is not supported.");
    }
  }

  /**
   * No null check; the argument goes to createFromInternal unchanged.
   */
  public static Viewpoint toViewpoint(CoreViewpoint viewpoint) {
    return Viewpoint.createFromInternal(viewpoint);
  }

/**
 * Stateless lookup from API classes to core value types, kept as one static method. A class is
 * only recognised once it has an explicit branch below, so each new API class that crosses to the
 * core needs its own entry here. The type parameter only lets any class literal be passed. The
 * result depends on the class object alone, never on an instance.
 */
    // Maps an API class to the native value type used by the core; subclasses map to their base type.
    public static <T> CoreValueType toNativeType(Class<T> clazz) {
        // The argument is checked before the chain runs because the first clazz.equals call would
        // otherwise dereference a null reference.
        Preconditions.checkNotNull(clazz, "clazz");
        CoreValueType de = CoreValueType.NONE;
        CoreValueType nt = de;
        if (clazz.equals(Analysis.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(AnalysisOverlay.class)) nt = CoreValueType.ANALYSISOVERLAY;
        else if (clazz.equals(AnnotationSublayer.class)) nt = CoreValueType.ANNOTATIONSUBLAYER;
        else if (clazz.equals(ArcGISFeatureTable.class)) nt = CoreValueType.ARCGISFEATURETABLE;
        else if (clazz.equals(ArcGISMap.class)) nt = CoreValueType.MAP;
        else if (clazz.equals(ArcGISScene.class)) nt = CoreValueType.SCENE;
        else if (clazz.equals(ArcGISSublayer.class)) nt = CoreValueType.ARCGISSUBLAYER;
        else if (clazz.equals(Attachment.class)) nt = CoreValueType.ATTACHMENT;
        else if (clazz.equals(AttributeParameterValue.class)) nt = CoreValueType.ATTRIBUTEPARAMETERVALUE;
        else if (clazz.equals(Bookmark.class)) nt = CoreValueType.BOOKMARK;
        else if (clazz.equals(ClassBreaksRenderer.ClassBreak.class)) nt = CoreValueType.CLASSBREAK;
        else if (clazz.equals(ClosestFacilityParameters.class)) nt = CoreValueType.CLOSESTFACILITYPARAMETERS;
        else if (clazz.equals(ClosestFacilityResult.class)) nt = CoreValueType.CLOSESTFACILITYRESULT;
        else if (clazz.equals(ClosestFacilityRoute.class)) nt = CoreValueType.CLOSESTFACILITYROUTE;
        else if (clazz.equals(CodedValue.class)) nt = CoreValueType.CODEDVALUE;
        else if (clazz.equals(CostAttribute.class)) nt = CoreValueType.COSTATTRIBUTE;
        else if (clazz.equals(DatumTransformation.class)) nt = CoreValueType.DATUMTRANSFORMATION;
        else if (clazz.equals(DictionarySymbolStyleConfiguration.class)) nt = CoreValueType.DICTIONARYSYMBOLSTYLECONFIGURATION;
        else if (clazz.equals(DirectionEvent.class)) nt = CoreValueType.DIRECTIONEVENT;
        else if (clazz.equals(DirectionManeuver.class)) nt = CoreValueType.DIRECTIONMANEUVER;
        else if (clazz.equals(DirectionMessage.class)) nt = CoreValueType.DIRECTIONMESSAGE;
        else if (clazz.equals(DistanceCompositeSceneSymbol.Range.class)) nt = CoreValueType.DISTANCESYMBOLRANGE;
        else if (clazz.equals(Domain.class)) nt = CoreValueType.DOMAIN;
        else if (clazz.equals(DownloadPreplannedOfflineMapParameters.class)) nt = CoreValueType.DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS;
        else if (clazz.equals(EditResult.class)) nt = CoreValueType.EDITRESULT;
        else if (clazz.equals(ElevationSource.class)) nt = CoreValueType.ELEVATIONSOURCE;
        else if (clazz.equals(EncDataset.class)) nt = CoreValueType.ENCDATASET;
        else if (clazz.equals(EncFeature.class)) nt = CoreValueType.ENCFEATURE;
        else if (clazz.equals(EstimateTileCacheSizeResult.class)) nt = CoreValueType.ESTIMATETILECACHESIZERESULT;
        else if (clazz.equals(ExportTileCacheParameters.class)) nt = CoreValueType.EXPORTTILECACHEPARAMETERS;
        else if (clazz.equals(ExportVectorTilesParameters.class)) nt = CoreValueType.EXPORTVECTORTILESPARAMETERS;
        else if (clazz.equals(ExtensionLicense.class)) nt = CoreValueType.EXTENSIONLICENSE;
        else if (clazz.equals(Facility.class)) nt = CoreValueType.FACILITY;
        else if (clazz.equals(Feature.class)) nt = CoreValueType.FEATURE;
        else if (clazz.equals(FeatureCollectionTable.class)) nt = CoreValueType.FEATURECOLLECTIONTABLE;
        else if (clazz.equals(FeatureEditResult.class)) nt = CoreValueType.FEATUREEDITRESULT;
        else if (clazz.equals(FeatureQueryResult.class)) nt = CoreValueType.FEATUREQUERYRESULT;
        else if (clazz.equals(FeatureSubtype.class)) nt = CoreValueType.FEATURESUBTYPE;
        else if (clazz.equals(FeatureTable.class)) nt = CoreValueType.FEATURETABLE;
        else if (clazz.equals(FeatureTemplate.class)) nt = CoreValueType.FEATURETEMPLATE;
        else if (clazz.equals(FeatureType.class)) nt = CoreValueType.FEATURETYPE;
        else if (clazz.equals(Field.class)) nt = CoreValueType.FIELD;
        else if (clazz.equals(GenerateGeodatabaseParameters.class)) nt = CoreValueType.GENERATEGEODATABASEPARAMETERS;
        else if (clazz.equals(GenerateLayerOption.class)) nt = CoreValueType.GENERATELAYEROPTION;
        else if (clazz.equals(GenerateOfflineMapParameterOverrides.class)) nt = CoreValueType.GENERATEOFFLINEMAPPARAMETEROVERRIDES;
        else if (clazz.equals(GenerateOfflineMapParameters.class)) nt = CoreValueType.GENERATEOFFLINEMAPPARAMETERS;
        else if (clazz.equals(GeocodeResult.class)) nt = CoreValueType.GEOCODERESULT;
        else if (clazz.equals(Geodatabase.class)) nt = CoreValueType.GEODATABASE;
        else if (clazz.equals(GeodatabaseFeatureTable.class)) nt = CoreValueType.GEODATABASEFEATURETABLE;
        else if (clazz.equals(GeographicTransformationStep.class)) nt = CoreValueType.GEOGRAPHICTRANSFORMATIONSTEP;
        else if (clazz.equals(GeometricEffect.class)) nt = CoreValueType.GEOMETRICEFFECT;
        else if (clazz.equals(Geometry.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(GeoprocessingFeatureSet.class)) nt = CoreValueType.GEOPROCESSINGFEATURESET;
        else if (clazz.equals(GeoprocessingParameter.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingParameterInfo.class)) nt = CoreValueType.GEOPROCESSINGPARAMETERINFO;
        else if (clazz.equals(GeoprocessingParameters.class)) nt = CoreValueType.GEOPROCESSINGPARAMETERS;
        else if (clazz.equals(Graphic.class)) nt = CoreValueType.GRAPHIC;
        else if (clazz.equals(GraphicsOverlay.class)) nt = CoreValueType.GRAPHICSOVERLAY;
        else if (clazz.equals(HorizontalVerticalTransformationStep.class)) nt = CoreValueType.HORIZONTALVERTICALTRANSFORMATIONSTEP;
        else if (clazz.equals(IdInfo.class)) nt = CoreValueType.IDINFO;
        else if (clazz.equals(IdentifyGraphicsOverlayResult.class)) nt = CoreValueType.IDENTIFYGRAPHICSOVERLAYRESULT;
        else if (clazz.equals(IdentifyLayerResult.class)) nt = CoreValueType.IDENTIFYLAYERRESULT;
        else if (clazz.equals(ImageFrame.class)) nt = CoreValueType.IMAGEFRAME;
        else if (clazz.equals(ImageOverlay.class)) nt = CoreValueType.IMAGEOVERLAY;
        else if (clazz.equals(Incident.class)) nt = CoreValueType.INCIDENT;
        else if (clazz.equals(ItemResourceCache.class)) nt = CoreValueType.ITEMRESOURCECACHE;
        else if (clazz.equals(Job.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(Job.Message.class)) nt = CoreValueType.JOBMESSAGE;
        else if (clazz.equals(KmlGeometry.class)) nt = CoreValueType.KMLGEOMETRY;
        else if (clazz.equals(KmlNode.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(LabelDefinition.class)) nt = CoreValueType.LABELDEFINITION;
        else if (clazz.equals(LabelingInfo.class)) nt = CoreValueType.LABELINGINFO;
        else if (clazz.equals(Layer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(LegendInfo.class)) nt = CoreValueType.LEGENDINFO;
        else if (clazz.equals(LevelOfDetail.class)) nt = CoreValueType.LEVELOFDETAIL;
        else if (clazz.equals(LicenseInfo.class)) nt = CoreValueType.LICENSEINFO;
        else if (clazz.equals(LocationDataSource.Location.class)) nt = CoreValueType.LOCATION;
        else if (clazz.equals(LocatorAttribute.class)) nt = CoreValueType.LOCATORATTRIBUTE;
        else if (clazz.equals(OfflineCapability.class)) nt = CoreValueType.OFFLINECAPABILITY;
        else if (clazz.equals(OfflineMapCapabilities.class)) nt = CoreValueType.OFFLINEMAPCAPABILITIES;
        else if (clazz.equals(OfflineMapParametersKey.class)) nt = CoreValueType.OFFLINEMAPPARAMETERSKEY;
        else if (clazz.equals(OfflineMapSyncLayerResult.class)) nt = CoreValueType.OFFLINEMAPSYNCLAYERRESULT;
        else if (clazz.equals(OfflineMapSyncParameters.class)) nt = CoreValueType.OFFLINEMAPSYNCPARAMETERS;
        else if (clazz.equals(OfflineMapUpdatesInfo.class)) nt = CoreValueType.OFFLINEMAPUPDATESINFO;
        else if (clazz.equals(OgcFeatureCollectionInfo.class)) nt = CoreValueType.OGCFEATURECOLLECTIONINFO;
        else if (clazz.equals(OgcFeatureCollectionTable.class)) nt = CoreValueType.OGCFEATURECOLLECTIONTABLE;
        else if (clazz.equals(QueryParameters.OrderBy.class)) nt = CoreValueType.ORDERBY;
        else if (clazz.equals(PointBarrier.class)) nt = CoreValueType.POINTBARRIER;
        else if (clazz.equals(PolygonBarrier.class)) nt = CoreValueType.POLYGONBARRIER;
        else if (clazz.equals(PolylineBarrier.class)) nt = CoreValueType.POLYLINEBARRIER;
        else if (clazz.equals(Popup.class)) nt = CoreValueType.POPUP;
        else if (clazz.equals(PopupExpression.class)) nt = CoreValueType.POPUPEXPRESSION;
        else if (clazz.equals(PopupExpressionEvaluation.class)) nt = CoreValueType.POPUPEXPRESSIONEVALUATION;
        else if (clazz.equals(PopupField.class)) nt = CoreValueType.POPUPFIELD;
        else if (clazz.equals(PopupMedia.class)) nt = CoreValueType.POPUPMEDIA;
        else if (clazz.equals(PopupRelatedFeaturesSortOrder.class)) nt = CoreValueType.POPUPRELATEDFEATURESSORTORDER;
        else if (clazz.equals(PortalItem.class)) nt = CoreValueType.PORTALITEM;
        else if (clazz.equals(PreplannedMapArea.class)) nt = CoreValueType.PREPLANNEDMAPAREA;
        else if (clazz.equals(QueryParameters.class)) nt = CoreValueType.QUERYPARAMETERS;
        else if (clazz.equals(RasterCell.class)) nt = CoreValueType.RASTERCELL;
        else if (clazz.equals(RelatedFeatureQueryResult.class)) nt = CoreValueType.RELATEDFEATUREQUERYRESULT;
        else if (clazz.equals(RelationshipInfo.class)) nt = CoreValueType.RELATIONSHIPINFO;
        else if (clazz.equals(RenderingRuleInfo.class)) nt = CoreValueType.RENDERINGRULEINFO;
        else if (clazz.equals(RestrictionAttribute.class)) nt = CoreValueType.RESTRICTIONATTRIBUTE;
        else if (clazz.equals(Route.class)) nt = CoreValueType.ROUTE;
        else if (clazz.equals(RouteParameters.class)) nt = CoreValueType.ROUTEPARAMETERS;
        else if (clazz.equals(RouteResult.class)) nt = CoreValueType.ROUTERESULT;
        else if (clazz.equals(ServiceAreaFacility.class)) nt = CoreValueType.SERVICEAREAFACILITY;
        else if (clazz.equals(ServiceAreaParameters.class)) nt = CoreValueType.SERVICEAREAPARAMETERS;
        else if (clazz.equals(ServiceAreaPolygon.class)) nt = CoreValueType.SERVICEAREAPOLYGON;
        else if (clazz.equals(ServiceAreaPolyline.class)) nt = CoreValueType.SERVICEAREAPOLYLINE;
        else if (clazz.equals(ServiceAreaResult.class)) nt = CoreValueType.SERVICEAREARESULT;
        else if (clazz.equals(ServiceFeatureTable.class)) nt = CoreValueType.SERVICEFEATURETABLE;
        else if (clazz.equals(SpatialReference.class)) nt = CoreValueType.SPATIALREFERENCE;
        else if (clazz.equals(StatisticDefinition.class)) nt = CoreValueType.STATISTICDEFINITION;
        else if (clazz.equals(StatisticRecord.class)) nt = CoreValueType.STATISTICRECORD;
        else if (clazz.equals(StatisticsQueryParameters.class)) nt = CoreValueType.STATISTICSQUERYPARAMETERS;
        else if (clazz.equals(StatisticsQueryResult.class)) nt = CoreValueType.STATISTICSQUERYRESULT;
        else if (clazz.equals(Stop.class)) nt = CoreValueType.STOP;
        else if (clazz.equals(SubtypeSublayer.class)) nt = CoreValueType.SUBTYPESUBLAYER;
        else if (clazz.equals(SuggestResult.class)) nt = CoreValueType.SUGGESTRESULT;
        else if (clazz.equals(Symbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(SymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(SymbolStyle.class)) nt = CoreValueType.SYMBOLSTYLE;
        else if (clazz.equals(SymbolStyleSearchParameters.class)) nt = CoreValueType.SYMBOLSTYLESEARCHPARAMETERS;
        else if (clazz.equals(SymbolStyleSearchResult.class)) nt = CoreValueType.SYMBOLSTYLESEARCHRESULT;
        else if (clazz.equals(SyncGeodatabaseParameters.class)) nt = CoreValueType.SYNCGEODATABASEPARAMETERS;
        else if (clazz.equals(SyncLayerOption.class)) nt = CoreValueType.SYNCLAYEROPTION;
        else if (clazz.equals(SyncLayerResult.class)) nt = CoreValueType.SYNCLAYERRESULT;
        else if (clazz.equals(TileCache.class)) nt = CoreValueType.TILECACHE;
        else if (clazz.equals(TransportationNetworkDataset.class)) nt = CoreValueType.TRANSPORTATIONNETWORKDATASET;
        else if (clazz.equals(TravelMode.class)) nt = CoreValueType.TRAVELMODE;
        else if (clazz.equals(UniqueValueRenderer.UniqueValue.class)) nt = CoreValueType.UNIQUEVALUE;
        else if (clazz.equals(UtilityAssetType.class)) nt = CoreValueType.UTILITYASSETTYPE;
        else if (clazz.equals(UtilityCategory.class)) nt = CoreValueType.UTILITYCATEGORY;
        else if (clazz.equals(UtilityElement.class)) nt = CoreValueType.UTILITYELEMENT;
        else if (clazz.equals(UtilityPropagator.class)) nt = CoreValueType.UTILITYPROPAGATOR;
        else if (clazz.equals(UtilityTraceFunction.class)) nt = CoreValueType.UTILITYTRACEFUNCTION;
        else if (clazz.equals(UtilityTraceFunctionBarrier.class)) nt = CoreValueType.UTILITYTRACEFUNCTIONBARRIER;
        else if (clazz.equals(VectorMarkerSymbolElement.class)) nt = CoreValueType.VECTORMARKERSYMBOLELEMENT;
        else if (clazz.equals(VectorTileCache.class)) nt = CoreValueType.VECTORTILECACHE;
        else if (clazz.equals(WfsFeatureTable.class)) nt = CoreValueType.WFSFEATURETABLE;
        else if (clazz.equals(WfsLayerInfo.class)) nt = CoreValueType.WFSLAYERINFO;
        else if (clazz.equals(WmsFeature.class)) nt = CoreValueType.WMSFEATURE;
        else if (clazz.equals(WmsLayerInfo.class)) nt = CoreValueType.WMSLAYERINFO;
        else if (clazz.equals(WmsSublayer.class)) nt = CoreValueType.WMSSUBLAYER;
        else if (clazz.equals(WmtsLayerInfo.class)) nt = CoreValueType.WMTSLAYERINFO;
        else if (clazz.equals(WmtsTileMatrixSet.TileMatrix.class)) nt = CoreValueType.WMTSTILEMATRIX;
        else if (clazz.equals(WmtsTileMatrixSet.class)) nt = CoreValueType.WMTSTILEMATRIXSET;
        else if (clazz.equals(Boolean.class)) nt = CoreValueType.BOOL;
        else if (clazz.equals(Byte.class)) nt = CoreValueType.INT8;
        else if (clazz.equals(Float.class)) nt = CoreValueType.FLOAT32;
        else if (clazz.equals(Double.class)) nt = CoreValueType.FLOAT64;
        else if (clazz.equals(Integer.class)) nt = CoreValueType.INT32;
        else if (clazz.equals(Long.class)) nt = CoreValueType.INT64;
        else if (clazz.equals(Object.class)) nt = CoreValueType.VARIANT;
        else if (clazz.equals(String.class)) nt = CoreValueType.STRING;
        else if (clazz.equals(AnnotationLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ArcGISFeature.class)) nt = CoreValueType.FEATURE;
        else if (clazz.equals(ArcGISMapImageLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ArcGISMapImageSublayer.class)) nt = CoreValueType.ARCGISSUBLAYER;
        else if (clazz.equals(ArcGISSceneLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ArcGISTiledElevationSource.class)) nt = CoreValueType.ELEVATIONSOURCE;
        else if (clazz.equals(ArcGISTiledLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ArcGISTiledSublayer.class)) nt = CoreValueType.ARCGISSUBLAYER;
        else if (clazz.equals(ArcGISVectorTiledLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(BingMapsLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(CodedValueDomain.class)) nt = CoreValueType.DOMAIN;
        else if (clazz.equals(CompositeSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(DashGeometricEffect.class)) nt = CoreValueType.GEOMETRICEFFECT;
        else if (clazz.equals(DictionarySymbolStyle.class)) nt = CoreValueType.SYMBOLSTYLE;
        else if (clazz.equals(DistanceCompositeSceneSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(DownloadPreplannedOfflineMapJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(EncLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(Envelope.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(EstimateTileCacheSizeJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(ExportTileCacheJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(ExportVectorTilesJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(FeatureCollectionLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(FeatureLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(FeatureServiceLayerIdInfo.class)) nt = CoreValueType.IDINFO;
        else if (clazz.equals(FillSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(FillSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(GenerateGeodatabaseJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(GenerateOfflineMapJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(GeoElementLineOfSight.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(GeoElementViewshed.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(GeoPackageFeatureTable.class)) nt = CoreValueType.FEATURETABLE;
        else if (clazz.equals(GeographicTransformation.class)) nt = CoreValueType.DATUMTRANSFORMATION;
        else if (clazz.equals(GeoprocessingBoolean.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingDataFile.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingDate.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingDouble.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingFeatures.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(GeoprocessingLinearUnit.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingLong.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingMultiValue.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingRaster.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GeoprocessingString.class)) nt = CoreValueType.GEOPROCESSINGPARAMETER;
        else if (clazz.equals(GroupLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(HatchFillSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(HorizontalVerticalTransformation.class)) nt = CoreValueType.DATUMTRANSFORMATION;
        else if (clazz.equals(ImageAdjustmentLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ImageTiledLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(InheritedDomain.class)) nt = CoreValueType.DOMAIN;
        else if (clazz.equals(IntegratedMeshLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(KmlContainer.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlDocument.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlFolder.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlGroundOverlay.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(KmlNetworkLink.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlPhotoOverlay.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlPlacemark.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlScreenOverlay.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(KmlTour.class)) nt = CoreValueType.KMLNODE;
        else if (clazz.equals(LineOfSight.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(LineSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(LocationDistanceMeasurement.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(LocationLineOfSight.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(LocationViewshed.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(MapServiceLayerIdInfo.class)) nt = CoreValueType.IDINFO;
        else if (clazz.equals(MarkerSceneSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MarkerSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MarkerSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(MobileBasemapLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ModelSceneSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MultilayerPointSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MultilayerPolygonSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MultilayerPolylineSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(MultilayerSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(Multipart.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(Multipoint.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(OfflineMapSyncJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(OpenStreetMapLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(PictureFillSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(PictureFillSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(PictureMarkerSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(PictureMarkerSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(Point.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(PointCloudLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(Polygon.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(Polyline.class)) nt = CoreValueType.GEOMETRY;
        else if (clazz.equals(RangeDomain.class)) nt = CoreValueType.DOMAIN;
        else if (clazz.equals(RasterElevationSource.class)) nt = CoreValueType.ELEVATIONSOURCE;
        else if (clazz.equals(RasterLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ServiceImageTiledLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(ShapefileFeatureTable.class)) nt = CoreValueType.FEATURETABLE;
        else if (clazz.equals(SimpleFillSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(SimpleLineSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(SimpleMarkerSceneSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(SimpleMarkerSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(SolidFillSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(SolidStrokeSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(StrokeSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(SubtypeFeatureLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(SyncGeodatabaseJob.class)) nt = CoreValueType.JOB;
        else if (clazz.equals(TextSymbol.class)) nt = CoreValueType.SYMBOL;
        else if (clazz.equals(UnknownLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(UnsupportedLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(VectorMarkerSymbolLayer.class)) nt = CoreValueType.SYMBOLLAYER;
        else if (clazz.equals(Viewshed.class)) nt = CoreValueType.ANALYSIS;
        else if (clazz.equals(WebTiledLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(WmsLayer.class)) nt = CoreValueType.LAYER;
        else if (clazz.equals(WmtsLayer.class)) nt = CoreValueType.LAYER;

        else throw new UnsupportedOperationException("Not implemented " + clazz.getName());
        // Every branch of the chain either assigns one of the listed constants or throws, so the
        // value returned here is never NONE. An unlisted class raises an unchecked
        // UnsupportedOperationException rather than returning a default. Its message is "Not
        // implemented " followed by the binary class name, so Short.class gives "Not implemented
        // java.lang.Short". A nested class shows its dollar-separated binary name.
        return nt;
    }
}
