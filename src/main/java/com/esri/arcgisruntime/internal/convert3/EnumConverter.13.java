package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.arcgisservices.VersionAccess;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.GeoPackageFeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.OgcFeatureCollectionTable;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.ShapefileFeatureTable;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.HorizontalVerticalTransformation;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledSublayer;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreCameraController;
import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;
import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;
import com.esri.arcgisruntime.internal.jni.CoreDomain;
import com.esri.arcgisruntime.internal.jni.CoreEditResult;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreFeatureEditResult;
import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalVerticalTransformation;
import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;
import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreOGCFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;
import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.internal.jni.CoreVersionAccess;
import com.esri.arcgisruntime.internal.jni.CoreVerticalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreWMSVersion;
import com.esri.arcgisruntime.internal.jni.CoreWrapAroundMode;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.ArcGISTiledSublayer;
import com.esri.arcgisruntime.layers.SubtypeSublayer;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.RasterElevationSource;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.GlobeCameraController;
import com.esri.arcgisruntime.mapping.view.OrbitGeoElementCameraController;
import com.esri.arcgisruntime.mapping.view.OrbitLocationCameraController;
import com.esri.arcgisruntime.mapping.view.TransformationMatrixCameraController;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.ogc.wfs.WfsFeatureTable;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.symbology.DashGeometricEffect;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

/**
 * Contains functions that convert between Core types and public types.
 */
public final class EnumConverter {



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


}
