package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.arcgisservices.FeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.arcgisservices.MapServiceLayerIdInfo;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.jni.CoreAnnotationLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;
import com.esri.arcgisruntime.internal.jni.CoreGroupLayer;
import com.esri.arcgisruntime.internal.jni.CoreIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreIntegratedMeshLayer;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreKMLPhotoOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePointCloudLayer;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreServiceImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreUnknownLayer;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedLayer;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;
import com.esri.arcgisruntime.layers.AnnotationLayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSceneLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.layers.EncLayer;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.GroupLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.layers.IntegratedMeshLayer;
import com.esri.arcgisruntime.layers.KmlLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.MobileBasemapLayer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.PointCloudLayer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.layers.SubtypeFeatureLayer;
import com.esri.arcgisruntime.layers.UnknownLayer;
import com.esri.arcgisruntime.layers.UnsupportedLayer;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.layers.WmtsLayer;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPhotoOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.tasks.geocode.LocatorInfo;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingBoolean;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDouble;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLong;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingRaster;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingUnknownParameter;
import com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeJob;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesJob;

/**
 * Converts internal core objects into their public API counterparts, choosing the subclass from the core object's type.
 */
public final class EnumConverter {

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

}
