package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnits;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterDirection;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterType;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreGridLabelPosition;
import com.esri.arcgisruntime.internal.jni.CoreGroupVisibilityMode;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreJobStatus;
import com.esri.arcgisruntime.internal.jni.CoreJoinType;
import com.esri.arcgisruntime.internal.jni.CoreKMLAltitudeMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLColorMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGraphicType;
import com.esri.arcgisruntime.layers.GroupVisibilityMode;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode;
import com.esri.arcgisruntime.ogc.kml.KmlColorMode;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;

/**
 * Provides methods for converting enum values in the public API to enum values in the core, and vice versa.
 */
public final class EnumConverter {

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
}
