package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeometryBuilderType;
import com.esri.arcgisruntime.geometry.GeometryDimension;
import com.esri.arcgisruntime.geometry.GeometryOffsetType;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRequestMode;
import com.esri.arcgisruntime.internal.jni.CoreFieldType;
import com.esri.arcgisruntime.internal.jni.CoreFontDecoration;
import com.esri.arcgisruntime.internal.jni.CoreFontStyle;
import com.esri.arcgisruntime.internal.jni.CoreFontWeight;
import com.esri.arcgisruntime.internal.jni.CoreGarsConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerQueryOption;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreGeodeticCurveType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilderType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryDimension;
import com.esri.arcgisruntime.internal.jni.CoreGeometryOffsetType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingExecutionType;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapUpdateMode;
import java.util.EnumSet;

/**
 * Enum conversion methods between API Enums and Core Enums.
 */
public final class EnumConverter {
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
}
