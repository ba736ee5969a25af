package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo;
import com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.geometry.UnitType;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerLineStyle3D;
import com.esri.arcgisruntime.internal.jni.CoreSurfacePlacement;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAnchorPlacementMode;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAngleAlignment;
import com.esri.arcgisruntime.internal.jni.CoreSymbolSizeUnits;
import com.esri.arcgisruntime.internal.jni.CoreSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreSyncModel;
import com.esri.arcgisruntime.internal.jni.CoreTextAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreTileImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreTimeRelation;
import com.esri.arcgisruntime.internal.jni.CoreTimeUnit;
import com.esri.arcgisruntime.internal.jni.CoreUSNGGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreUtmConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreUnitSystem;
import com.esri.arcgisruntime.internal.jni.CoreUnitType;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.mapping.view.UsngGrid;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolAnchor;
import com.esri.arcgisruntime.symbology.SymbolSizeUnits;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;

/**
 * Converts between the public API enums and the core enums. This part covers line, surface,
 * anchor, angle, size, sync, text, tile, time, grid, unit and related conversions.
 */
public final class EnumConverter {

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
}
