package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.StatisticType;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerPlacement;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSlopeType;
import com.esri.arcgisruntime.internal.jni.CoreSortOrder;
import com.esri.arcgisruntime.internal.jni.CoreSpaceEffect;
import com.esri.arcgisruntime.internal.jni.CoreSpatialRelationship;
import com.esri.arcgisruntime.internal.jni.CoreStatisticType;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerCapStyle;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.raster.SlopeType;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer;

/*
 * Paired conversion methods between the public enum types and their core counterparts, for fill,
 * line, marker, slope, sort, space, spatial relationship, statistic and stroke cap values.
 */
public final class EnumConverter {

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

}
