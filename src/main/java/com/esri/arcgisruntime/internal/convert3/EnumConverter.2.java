package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.internal.jni.CoreBasemapType;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayerStyle;
import com.esri.arcgisruntime.internal.jni.CoreDestinationTableRowFilter;
import com.esri.arcgisruntime.internal.jni.CoreDrawStatus;
import com.esri.arcgisruntime.internal.jni.CoreDrawingTool;
import com.esri.arcgisruntime.internal.jni.CoreENCAreaSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreENCColorScheme;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplayDepthUnits;
import com.esri.arcgisruntime.internal.jni.CoreENCPointSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreEditOperation;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.CoreExpirationType;
import com.esri.arcgisruntime.internal.jni.CoreExtrusionMode;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.ExpirationType;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;

// Maps enum values between the public API and the core layer, each direction in its own
// conversion method.
public final class EnumConverter {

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
}
