package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.arcgisservices.AntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAnimationCurve;
import com.esri.arcgisruntime.internal.jni.CoreAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureLayerInfoServiceType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerType;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAtmosphereEffect;
import com.esri.arcgisruntime.internal.jni.CoreAttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

// Conversions between public API types and core types: enums, colors, dates, identifiers and dictionaries.
public final class EnumConverter {

  /**
   * Null maps to null. Only the epoch-millisecond instant is passed, so the Calendar's time zone
   * does not reach the core value.
   */
  public static CoreDateTime toCoreDateTime(Calendar cal) {
    return cal != null ? CoreDateTime.fromMillis(cal.getTimeInMillis()) : null;
  }

  /**
   * Null maps to null. The instant crosses as milliseconds, so anything finer in the core value is
   * not kept.
   */
  public static Calendar toCalendar(CoreDateTime dateTime) {
    return dateTime != null ? CalendarConverter.fromMillis(dateTime.toMillis()) : null;
  }

  /**
   * Splits an ARGB int into channels, with alpha in the top byte. Example: 0x80FF4000 gives alpha
   * 128, red 255, green 64, blue 0. The channels are passed to CoreRGBColor one by one, so no byte
   * swap happens in this direction.
   */
  public static CoreColor toCoreColor(int color) {
    // The mask is needed because >> sign-extends. For 0xFF000000 the int is negative, and the
    // shift alone would give -1 instead of 255.
    int alpha = (color >> 24) & 0xff;
    int red = (color >> 16) & 0xff;
    int green = (color >> 8) & 0xff;
    int blue = color & 0xff;

    return new CoreRGBColor((short) red, (short) green, (short) blue, (short) alpha);
  }

  // Converts a CoreRGBColor to an argb int by swapping its lowest and third byte
  public static int toArgb(CoreColor argbColor) {
    Preconditions.checkNotNull(argbColor, "color");

    // Any CoreColor other than CoreRGBColor is rejected with UnsupportedOperationException.
    if (argbColor instanceof CoreRGBColor) {
      // getColorValue is narrowed to int, so only its low 32 bits take part in the swap.
      int colorValue = (int) ((CoreRGBColor) argbColor).getColorValue();
      // Worked example: 0x80112233 becomes 0x80332211. Alpha in the top byte and the byte at bits
      // 8 to 15 stay in place, while bytes 0 and 2 trade places.
      return (colorValue & 0xff0000) >> 16 | (~0xff00ff & colorValue | (colorValue & 0xff) << 16);
    } else {
      throw new UnsupportedOperationException("Cannot convert " + argbColor.getClass().getSimpleName() + " to argb");
    }
  }

  /**
   * Returns null for a null GUID or for one whose string form is empty. UUID.fromString throws
   * IllegalArgumentException if the remaining text is not a valid UUID.
   */
  public static UUID toUuid(CoreGUID coreGuid) {
    if (coreGuid != null) {
      String guidString = coreGuid.toString();
      if (StringUtils.isNotEmpty(guidString)) {
        // java.util.UUID does not accept the surrounding braces
        guidString = guidString.replaceAll("^\\{|\\}$", "");
        // The regex removes at most one leading '{' and one trailing '}', so "{abc}" becomes
        // "abc".
        return UUID.fromString(guidString);
      }
    }
    return null;
  }

  /**
   * A null uuid throws NullPointerException from toString() here, while toUuid maps null to null.
   * UUID.toString gives the lowercase hyphenated form without braces.
   */
  public static CoreGUID toCoreGuid(UUID uuid) {
    return new CoreGUID(uuid.toString());
  }

  /**
   * Null maps to null. Each supported FeatureSet type is unwrapped through its getInternal(), and
   * any other implementation throws UnsupportedOperationException. The first matching instanceof
   * test decides, so the order matters for a type that matches more than one.
   */
  public static CoreElement toCoreElement(FeatureSet featureSet) {
    CoreElement coreElement;
    if (featureSet == null) {
      return null;
    } else if (featureSet instanceof FeatureQueryResult) {
      coreElement = CoreElement.fromFeatureQueryResult(((FeatureQueryResult) featureSet).getInternal());
    } else if (featureSet instanceof FeatureCollectionTable) {
      coreElement = CoreElement.fromFeatureCollectionTable(((FeatureCollectionTable) featureSet).getInternal());
    } else if (featureSet instanceof GeoprocessingFeatureSet) {
      coreElement = CoreElement.fromGeoprocessingFeatureSet(((GeoprocessingFeatureSet) featureSet).getInternal());
    } else if (featureSet instanceof RelatedFeatureQueryResult) {
      coreElement = CoreElement.fromRelatedFeatureQueryResult(((RelatedFeatureQueryResult) featureSet).getInternal());
    } else {
      throw new UnsupportedOperationException("Conversion from FeatureSet to CoreElement not supported.");
    }
    return coreElement;
  }

  /**
   * Wraps a core dictionary with string keys as a map.
   *
   * @param coreDictionary core dictionary
   * @return map backed by the core dictionary, or null if it is null
   */
  public static CoreDictionaryMap2<String, ?> toDictionaryMap(CoreDictionary coreDictionary) {
    if (coreDictionary == null) {
      return null;
    }

    // Only STRING keys are supported, and values may be STRING or VARIANT. Any other combination
    // throws UnsupportedOperationException instead of returning a map.
    CoreValueType keyType = coreDictionary.getKeyType();
    if (keyType != CoreValueType.STRING) {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, key of type " + keyType);
    }
    CoreValueType valueType = coreDictionary.getValueType();
    if (valueType == CoreValueType.STRING) {
      return new CoreDictionaryMap2<String, String>(coreDictionary);
    } else if (valueType == CoreValueType.VARIANT) {
      return new CoreDictionaryMap2<String, Object>(coreDictionary);
    } else {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, value of type " + valueType);
    }
  }

  /**
   * Null is rejected before the switch. The default branch is reached only if CoreAngularUnitId
   * gains a constant that is not listed here. Keep this method and toCoreAngularUnitId in step so
   * unit ids round-trip.
   */
  public static AngularUnitId toAngularUnitId(CoreAngularUnitId coreAngularUnitId) {
    AngularUnitId angularUnitId;
    Preconditions.checkNotNull(coreAngularUnitId, "coreAngularUnitId");
    switch (coreAngularUnitId) {
      case DEGREES:
        angularUnitId = AngularUnitId.DEGREES;
        break;
      case GRADS:
        angularUnitId = AngularUnitId.GRADS;
        break;
      case MINUTES:
        angularUnitId = AngularUnitId.MINUTES;
        break;
      case OTHER:
        angularUnitId = AngularUnitId.OTHER;
        break;
      case RADIANS:
        angularUnitId = AngularUnitId.RADIANS;
        break;
      case SECONDS:
        angularUnitId = AngularUnitId.SECONDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAngularUnitId " + coreAngularUnitId + " to AngularUnitId not supported.");
    }
    return angularUnitId;
  }

  /**
   * Inverse of toAngularUnitId: each constant maps to the one with the same name.
   */
  public static CoreAngularUnitId toCoreAngularUnitId(AngularUnitId angularUnitId) {
    CoreAngularUnitId coreAngularUnitId;
    Preconditions.checkNotNull(angularUnitId, "angularUnitId");
    switch (angularUnitId) {
      case DEGREES:
        coreAngularUnitId = CoreAngularUnitId.DEGREES;
        break;
      case GRADS:
        coreAngularUnitId = CoreAngularUnitId.GRADS;
        break;
      case MINUTES:
        coreAngularUnitId = CoreAngularUnitId.MINUTES;
        break;
      case OTHER:
        coreAngularUnitId = CoreAngularUnitId.OTHER;
        break;
      case RADIANS:
        coreAngularUnitId = CoreAngularUnitId.RADIANS;
        break;
      case SECONDS:
        coreAngularUnitId = CoreAngularUnitId.SECONDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AngularUnitId " + angularUnitId + " to CoreAngularUnitId not supported.");
    }
    return coreAngularUnitId;
  }

  /**
   * Public names use underscores (EASE_IN_QUAD) and core names do not (EASEINQUAD). A new curve
   * needs an explicit case here, or it throws UnsupportedOperationException.
   */
  public static CoreAnimationCurve toCoreAnimationCurve(AnimationCurve animationCurve) {
    CoreAnimationCurve coreAnimationCurve;
    Preconditions.checkNotNull(animationCurve, "animationCurve");
    switch (animationCurve) {
      case LINEAR:
        coreAnimationCurve = CoreAnimationCurve.LINEAR;
        break;
      case EASE_IN_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUAD;
        break;
      case EASE_OUT_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUAD;
        break;
      case EASE_IN_OUT_QUAD:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUAD;
        break;
      case EASE_IN_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEINCUBIC;
        break;
      case EASE_OUT_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTCUBIC;
        break;
      case EASE_IN_OUT_CUBIC:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTCUBIC;
        break;
      case EASE_IN_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUART;
        break;
      case EASE_OUT_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUART;
        break;
      case EASE_IN_OUT_QUART:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUART;
        break;
      case EASE_IN_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEINQUINT;
        break;
      case EASE_OUT_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTQUINT;
        break;
      case EASE_IN_OUT_QUINT:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTQUINT;
        break;
      case EASE_IN_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEINSINE;
        break;
      case EASE_OUT_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTSINE;
        break;
      case EASE_IN_OUT_SINE:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTSINE;
        break;
      case EASE_IN_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEINEXPO;
        break;
      case EASE_OUT_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTEXPO;
        break;
      case EASE_IN_OUT_EXPO:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTEXPO;
        break;
      case EASE_IN_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEINCIRC;
        break;
      case EASE_OUT_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEOUTCIRC;
        break;
      case EASE_IN_OUT_CIRC:
        coreAnimationCurve = CoreAnimationCurve.EASEINOUTCIRC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AnimationCurve " + animationCurve + " to CoreAnimationCurve not supported.");
    }

    return coreAnimationCurve;
  }

  /**
   * Maps constants by identical names. A core mode that is not listed throws
   * UnsupportedOperationException.
   */
  public static AntiAliasingMode toAntiAliasingMode(CoreAntialiasingMode coreAntialiasingMode) {
    AntiAliasingMode antiAliasingMode;
    Preconditions.checkNotNull(coreAntialiasingMode, "coreAntialiasingMode");
    switch (coreAntialiasingMode) {
      case BEST:
        antiAliasingMode = AntiAliasingMode.BEST;
        break;
      case FAST:
        antiAliasingMode = AntiAliasingMode.FAST;
        break;
      case FASTEST:
        antiAliasingMode = AntiAliasingMode.FASTEST;
        break;
      case NONE:
        antiAliasingMode = AntiAliasingMode.NONE;
        break;
      case NORMAL:
        antiAliasingMode = AntiAliasingMode.NORMAL;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAntialiasingMode " + coreAntialiasingMode + " to AntiAliasingMode not supported.");
    }
    return antiAliasingMode;
  }

  /**
   * UNKNOWN is mapped like any other value, so only a core constant that is missing from this list
   * throws.
   */
  public static ArcGISFeatureLayerInfo.ServiceType toArcGISFeatureLayerInfoServiceType(
      CoreArcGISFeatureLayerInfoServiceType coreArcGISFeatureLayerInfoServiceType) {
    ArcGISFeatureLayerInfo.ServiceType serviceType;
    Preconditions.checkNotNull(coreArcGISFeatureLayerInfoServiceType, "coreArcGISFeatureLayerInfoServiceType");
    switch (coreArcGISFeatureLayerInfoServiceType) {
      case ANNOTATION_LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.ANNOTATION_LAYER;
        break;
      case GROUP_LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.GROUP_LAYER;
        break;
      case LAYER:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.LAYER;
        break;
      case TABLE:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.TABLE;
        break;
      case UNKNOWN:
        serviceType = ArcGISFeatureLayerInfo.ServiceType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreArcGISFeatureLayerInfoServiceType " + coreArcGISFeatureLayerInfoServiceType
                + " to ArcGISFeatureLayerInfo.ServiceType not supported.");
    }

    return serviceType;
  }

  /**
   * UNKNOWN maps to UNKNOWN. Only a core sublayer type that is not listed here throws.
   */
  public static ArcGISMapServiceSublayerInfo.ServiceType toArcGISMapServiceSublayerInfoServiceType(
      CoreArcGISMapServiceSublayerType coreArcGISMapServiceSublayerType) {
    ArcGISMapServiceSublayerInfo.ServiceType serviceType;
    Preconditions
        .checkNotNull(coreArcGISMapServiceSublayerType, "coreArcGISMapServiceSublayerType");
    switch (coreArcGISMapServiceSublayerType) {
      case FEATURE_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.FEATURE_LAYER;
        break;
      case GROUP_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.GROUP_LAYER;
        break;
      case NETWORK_ANALYSIS_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.NETWORK_ANALYSIS_LAYER;
        break;
      case RASTER_LAYER:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.RASTER_LAYER;
        break;
      case TABLE:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.TABLE;
        break;
      case UNKNOWN:
        serviceType = ArcGISMapServiceSublayerInfo.ServiceType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreArcGISMapServiceSublayerType " + coreArcGISMapServiceSublayerType
                + " to ArcGISMapServiceSublayerInfo.ServiceType not supported.");
    }

    return serviceType;
  }

  /**
   * Core names lack the underscore (SQUAREFEET versus SQUARE_FEET). This method and
   * toCoreAreaUnitId must list the same eleven units so values round-trip.
   */
  public static AreaUnitId toAreaUnitId(CoreAreaUnitId coreAreaUnitId) {
    AreaUnitId areaUnitId;
    Preconditions.checkNotNull(coreAreaUnitId, "coreAreaUnitId");
    switch (coreAreaUnitId) {
      case ACRES:
        areaUnitId = AreaUnitId.ACRES;
        break;
      case HECTARES:
        areaUnitId = AreaUnitId.HECTARES;
        break;
      case OTHER:
        areaUnitId = AreaUnitId.OTHER;
        break;
      case SQUARECENTIMETERS:
        areaUnitId = AreaUnitId.SQUARE_CENTIMETERS;
        break;
      case SQUAREDECIMETERS:
        areaUnitId = AreaUnitId.SQUARE_DECIMETERS;
        break;
      case SQUAREFEET:
        areaUnitId = AreaUnitId.SQUARE_FEET;
        break;
      case SQUAREKILOMETERS:
        areaUnitId = AreaUnitId.SQUARE_KILOMETERS;
        break;
      case SQUAREMETERS:
        areaUnitId = AreaUnitId.SQUARE_METERS;
        break;
      case SQUAREMILES:
        areaUnitId = AreaUnitId.SQUARE_MILES;
        break;
      case SQUAREMILLIMETERS:
        areaUnitId = AreaUnitId.SQUARE_MILLIMETERS;
        break;
      case SQUAREYARDS:
        areaUnitId = AreaUnitId.SQUARE_YARDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAreaUnitId " + coreAreaUnitId + " to AreaUnitId not supported.");
    }
    return areaUnitId;
  }

  /**
   * Inverse of toAreaUnitId, which adds the underscore back for each square unit.
   */
  public static CoreAreaUnitId toCoreAreaUnitId(AreaUnitId areaUnitId) {
    CoreAreaUnitId coreAreaUnitId;
    Preconditions.checkNotNull(areaUnitId, "areaUnitId");
    switch (areaUnitId) {
      case ACRES:
        coreAreaUnitId = CoreAreaUnitId.ACRES;
        break;
      case HECTARES:
        coreAreaUnitId = CoreAreaUnitId.HECTARES;
        break;
      case OTHER:
        coreAreaUnitId = CoreAreaUnitId.OTHER;
        break;
      case SQUARE_CENTIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUARECENTIMETERS;
        break;
      case SQUARE_DECIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREDECIMETERS;
        break;
      case SQUARE_FEET:
        coreAreaUnitId = CoreAreaUnitId.SQUAREFEET;
        break;
      case SQUARE_KILOMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREKILOMETERS;
        break;
      case SQUARE_METERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMETERS;
        break;
      case SQUARE_MILES:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMILES;
        break;
      case SQUARE_MILLIMETERS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREMILLIMETERS;
        break;
      case SQUARE_YARDS:
        coreAreaUnitId = CoreAreaUnitId.SQUAREYARDS;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AreaUnitId " + areaUnitId + " to CoreAreaUnitId not supported.");
    }
    return coreAreaUnitId;
  }

  /**
   * HORIZONONLY maps to HORIZON_ONLY, and the other names match. Keep this in step with
   * toCoreAtmosphereEffect.
   */
  public static AtmosphereEffect toAtmosphereEffect(CoreAtmosphereEffect coreAtmosphereEffect) {
    AtmosphereEffect atmosphereEffect;
    Preconditions.checkNotNull(coreAtmosphereEffect, "coreAtmosphereEffect");
    switch (coreAtmosphereEffect) {
      case HORIZONONLY:
        atmosphereEffect = AtmosphereEffect.HORIZON_ONLY;
        break;
      case NONE:
        atmosphereEffect = AtmosphereEffect.NONE;
        break;
      case REALISTIC:
        atmosphereEffect = AtmosphereEffect.REALISTIC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAtmosphereEffect " + coreAtmosphereEffect + " to AtmosphereEffect not supported.");
    }
    return atmosphereEffect;
  }

  public static CoreAtmosphereEffect toCoreAtmosphereEffect(AtmosphereEffect atmosphereEffect) {
    CoreAtmosphereEffect coreAtmosphereEffect;
    Preconditions.checkNotNull(atmosphereEffect, "atmosphereEffect");
    switch (atmosphereEffect) {
      case HORIZON_ONLY:
        coreAtmosphereEffect = CoreAtmosphereEffect.HORIZONONLY;
        break;
      case NONE:
        coreAtmosphereEffect = CoreAtmosphereEffect.NONE;
        break;
      case REALISTIC:
        coreAtmosphereEffect = CoreAtmosphereEffect.REALISTIC;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from AtmosphereEffect " + atmosphereEffect + " to CoreAtmosphereEffect not supported.");
    }

    return coreAtmosphereEffect;
  }

  /**
   * The three directions map one to one by name. toCoreAttachmentSyncDirection is the inverse and
   * must list the same constants.
   */
  public static GenerateGeodatabaseParameters.AttachmentSyncDirection toAttachmentSyncDirection(
      CoreAttachmentSyncDirection coreAttachmentSyncDirection) {
    GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection;
    Preconditions.checkNotNull(coreAttachmentSyncDirection, "coreAttachmentSyncDirection");
    switch (coreAttachmentSyncDirection) {
      case UPLOAD:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
        break;
      case BIDIRECTIONAL:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
        break;
      case NONE:
        attachmentSyncDirection = GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreAttachmentSyncDirection " + coreAttachmentSyncDirection
                + " to GenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
    }
    return attachmentSyncDirection;
  }

  public static CoreAttachmentSyncDirection toCoreAttachmentSyncDirection(
      GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {
    CoreAttachmentSyncDirection coreAttachmentSyncDirection;
    Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
    switch (attachmentSyncDirection) {
      case UPLOAD:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.UPLOAD;
        break;
      case BIDIRECTIONAL:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.BIDIRECTIONAL;
        break;
      case NONE:
        coreAttachmentSyncDirection = CoreAttachmentSyncDirection.NONE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from GenerateGeodatabaseParameters.AttachmentSyncDirection " + attachmentSyncDirection + " to CoreGenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
    }
    return coreAttachmentSyncDirection;
  }

  /**
   * Decodes a bit mask. Bit 0 is ACTIVE, 1 is NOT_VISIBLE, 2 is OUT_OF_SCALE, 3 is LOADING, 4 is
   * ERROR and 5 is WARNING; higher bits are ignored. Example: 9 (0b1001) gives ACTIVE and LOADING.
   */
  public static EnumSet<LayerViewStatus> toLayerViewStatuses(int statuses) {

    List<LayerViewStatus> statusList = new ArrayList<>();

    if ((statuses & 1) == 0x01) {
      statusList.add(LayerViewStatus.ACTIVE);
    }

    if ((statuses & 2) == 0x02) {
      statusList.add(LayerViewStatus.NOT_VISIBLE);
    }

    if ((statuses & 4) == 0x04) {
      statusList.add(LayerViewStatus.OUT_OF_SCALE);
    }

    if ((statuses & 8) == 0x08) {
      statusList.add(LayerViewStatus.LOADING);
    }

    if ((statuses & 16) == 0x10) {
      statusList.add(LayerViewStatus.ERROR);
    }

    if ((statuses & 32) == 0x20) {
      statusList.add(LayerViewStatus.WARNING);
    }

    // EnumSet.copyOf needs a non-empty collection when given a plain list. A mask with none of the
    // six bits set throws IllegalArgumentException instead of returning an empty set.
    return EnumSet.copyOf(statusList);
  }

}
