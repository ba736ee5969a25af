package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.LoadStatus2;
import com.esri.arcgisruntime.internal.jni.CoreLocalItemType;
import com.esri.arcgisruntime.internal.jni.CoreMgrsConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreMgrsGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreMosaicMethod;
import com.esri.arcgisruntime.internal.jni.CoreMosaicOperation;
import com.esri.arcgisruntime.internal.jni.CoreNavigationConstraint;
import com.esri.arcgisruntime.internal.jni.CoreNetworkDirectionsSupport;
import com.esri.arcgisruntime.internal.jni.CoreNoDataTileBehavior;
import com.esri.arcgisruntime.internal.jni.CoreOgcAxisOrder;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapParametersType;
import com.esri.arcgisruntime.internal.jni.CoreOfflineUpdateAvailability;
import com.esri.arcgisruntime.internal.jni.CoreOnlineOnlyServicesOption;
import com.esri.arcgisruntime.internal.jni.CorePansharpenType;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.mapping.NavigationConstraint;
import com.esri.arcgisruntime.mapping.view.MgrsGrid;
import com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder;
import com.esri.arcgisruntime.raster.MosaicMethod;
import com.esri.arcgisruntime.raster.MosaicOperation;
import com.esri.arcgisruntime.raster.RGBRenderer;
import com.esri.arcgisruntime.tasks.networkanalysis.NetworkDirectionsSupport;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability;

/**
 * Provides static methods converting enum values between the Java layer and the core layer.
 */
public final class EnumConverter {

  /**
   * Converts a core LoadStatus value to Java LoadStatus value.
   *
   * @param coreLoadStatus core LoadStatus
   * @return LoadStatus equivalent
   */
  public static com.esri.arcgisruntime.loadable.LoadStatus toLoadStatus(LoadStatus2 coreLoadStatus) {

    // The null check has to stay ahead of the switch, because a switch on a null enum reference
    // throws NullPointerException before any case is tried.
    Preconditions.checkNotNull(coreLoadStatus, "coreLoadStatus");

    // Every core load state is listed explicitly, including LOADED_WITH_ERROR, so a constant added
    // to LoadStatus2 reaches the default branch until it is given a case.
    switch (coreLoadStatus) {
      case NOT_LOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      case LOADING:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADING;
      case LOADED_WITH_ERROR:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      case FAILED_TO_LOAD:
        return com.esri.arcgisruntime.loadable.LoadStatus.FAILED_TO_LOAD;
      case LOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADED;
      default:
        // This branch is reached only by a LoadStatus2 constant not listed above. Without it the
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
      // INDERTERMINATE is the core constant's spelling and must match LoadStatus2's sibling enum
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

}
