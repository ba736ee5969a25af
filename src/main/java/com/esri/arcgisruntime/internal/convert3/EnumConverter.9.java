package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.arcgisservices.RelationshipCardinality;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.arcgisservices.ServiceSourceType;
import com.esri.arcgisruntime.data.RelationshipConstraintViolation;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CorePreplannedPackagingStatus;
import com.esri.arcgisruntime.internal.jni.CorePreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.internal.jni.CorePreplannedUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreColorRampPresetType;
import com.esri.arcgisruntime.internal.jni.CoreQueryFeatureFields;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipCardinality;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipConstraintViolationType;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipRole;
import com.esri.arcgisruntime.internal.jni.CoreRendererClassificationMethod;
import com.esri.arcgisruntime.internal.jni.CoreRendererNormalizationType;
import com.esri.arcgisruntime.internal.jni.CoreReturnLayerAttachmentOption;
import com.esri.arcgisruntime.internal.jni.CoreRotationType;
import com.esri.arcgisruntime.internal.jni.CoreSceneLocationVisibility;
import com.esri.arcgisruntime.internal.jni.CoreSceneSymbolAnchorPosition;
import com.esri.arcgisruntime.internal.jni.CoreSceneViewTilingScheme;
import com.esri.arcgisruntime.internal.jni.CoreSelectionMode;
import com.esri.arcgisruntime.internal.jni.CoreServiceType;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.raster.ColorRamp;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.RotationType;
import com.esri.arcgisruntime.symbology.SceneSymbol;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedPackagingStatus;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode;

/**
 * A utility class to convert enum from public API to core format and vice versa.
 */
public final class EnumConverter {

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
}
