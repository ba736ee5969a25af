package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.LineSegment;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.Segment;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;
import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolygonSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreSegment;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTileCache;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import com.esri.arcgisruntime.internal.jni.CoreUnit;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedRenderer;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityFunctionTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityGeometryTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.layers.MapSublayerSource;
import com.esri.arcgisruntime.layers.RasterSublayerSource;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.layers.TableQuerySublayerSource;
import com.esri.arcgisruntime.layers.TableSublayerSource;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.raster.GeoPackageRaster;
import com.esri.arcgisruntime.raster.ImageServiceRaster;
import com.esri.arcgisruntime.raster.MosaicDatasetRaster;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.DictionaryRenderer;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyle;
import com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.symbology.HatchFillSymbolLayer;
import com.esri.arcgisruntime.symbology.HeatmapRenderer;
import com.esri.arcgisruntime.symbology.ModelSceneSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolygonSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbolLayer;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.SolidFillSymbolLayer;
import com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolStyle;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.UnsupportedRenderer;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityElementTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityFunctionTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityGeometryTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceAndCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceOrCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;

/**
 * Converts core objects to their public API counterparts.
 */
public final class EnumConverter {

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
    switch (utilityTraceCondition.f()) {
      case UTILITY_NETWORK_ATTRIBUTE_COMPARISON:
        return UtilityNetworkAttributeComparison.createFromInternal(
            (CoreUtilityNetworkAttributeComparison) utilityTraceCondition);
      case UTILITY_CATEGORY_COMPARISON:
        return UtilityCategoryComparison.createFromInternal((CoreUtilityCategoryComparison) utilityTraceCondition);
      case UTILITY_TRACE_AND_CONDITION:
        return UtilityTraceAndCondition.createFromInternal((CoreUtilityTraceAndCondition) utilityTraceCondition);
      case UTILITY_TRACE_OR_CONDITION:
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
}
