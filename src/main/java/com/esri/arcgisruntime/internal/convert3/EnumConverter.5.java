package com.esri.arcgisruntime.internal.convert3;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.LicenseStatus;
import com.esri.arcgisruntime.LicenseType;
import com.esri.arcgisruntime.arcgisservices.LabelingPlacement;
import com.esri.arcgisruntime.geoanalysis.LineOfSight;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.internal.jni.CoreKmlListItemType;
import com.esri.arcgisruntime.internal.jni.CoreKmlRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.CoreKmlTourStatus;
import com.esri.arcgisruntime.internal.jni.CoreKmlUnitsType;
import com.esri.arcgisruntime.internal.jni.CoreKmlViewRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKmlViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreLabelingPlacement;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeFormat;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeGridLabelFormat;
import com.esri.arcgisruntime.internal.jni.CoreLicenseLevel;
import com.esri.arcgisruntime.internal.jni.CoreLicenseStatus;
import com.esri.arcgisruntime.internal.jni.CoreLicenseType;
import com.esri.arcgisruntime.internal.jni.CoreLightingMode;
import com.esri.arcgisruntime.internal.jni.CoreLineOfSightTargetVisibility;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnitId;
import com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.ogc.kml.KmlContainer;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlUnitsType;
import com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;

/**
 * Utility methods to convert between public API enumerations and those in the core.
 */
public final class EnumConverter {

  /**
   * Convert from a {@link CoreKmlListItemType} to {@link
   * KmlContainer.ListItemType}.
   *
   * @param listItemType the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlContainer.ListItemType toCoreKmlListItemType(CoreKmlListItemType listItemType) {
    // The argument is the core value and the result is the public one; toKmlListItemType below is
    // the reverse. The argument must not be null, because switching on a null enum reference
    // throws NullPointerException.
    Preconditions.checkNotNull(listItemType, "coreKMLListItemType");

    // Constants are matched by name in explicit cases, so reordering either enum does not change
    // the result. Java does not force a switch over an enum to cover every constant. A constant
    // added on either side without a case here compiles, then reaches the default and throws at
    // runtime.
    switch (listItemType) {
      case CHECK:
        return KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      // UNKNOWN is an ordinary constant on both sides and converts like the rest. Only constants
      // with no case throw.
      case UNKNOWN:
        return KmlContainer.ListItemType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLListItemType " + listItemType.toString()
            + " to KmlContainer.ListItemType not supported.");
    }
  }

  /**
   * Convert from a {@link KmlContainer.ListItemType}
   * to core {@link CoreKmlListItemType}.
   *
   * @param listItemType the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlListItemType toKmlListItemType(
      KmlContainer.ListItemType listItemType) {
    // This is the reverse of toCoreKmlListItemType. Each case here must stay the inverse of the
    // matching case there so that a value survives a round trip. For example, RADIO_FOLDER becomes
    // RADIOFOLDER and converts back to RADIO_FOLDER.
    Preconditions.checkNotNull(listItemType, "listItemType");

    switch (listItemType) {
      case CHECK:
        return CoreKmlListItemType.CHECK;
      case RADIO_FOLDER:
        return CoreKmlListItemType.RADIOFOLDER;
      case CHECK_HIDE_CHILDREN:
        return CoreKmlListItemType.CHECKHIDECHILDREN;
      case UNKNOWN:
        return CoreKmlListItemType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from KmlContainer.ListItemType " + listItemType.toString()
            + " to CoreKmlContainer.ListItemType not supported.");
    }
  }

  /**
   * Converts core {@link CoreKmlRefreshMode} to {@link KmlRefreshMode}.
   *
   * @param kmlRefreshMode core KML refresh mode to convert
   * @return KML refresh mode
   */
  public static KmlRefreshMode toCoreRefreshMode(CoreKmlRefreshMode kmlRefreshMode) {
    // The argument is the core mode and the result is the public one; toKmlRefreshMode below is
    // the reverse. Both sides have three modes, and the cases in the two methods must stay paired.
    Preconditions.checkNotNull(kmlRefreshMode, "coreKMLRefreshMode");

    switch (kmlRefreshMode) {
      case ONCHANGE:
        return KmlRefreshMode.ON_CHANGE;
      case ONINTERVAL:
        return KmlRefreshMode.ON_INTERVAL;
      case ONEXPIRE:
        return KmlRefreshMode.ON_EXPIRE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLRefreshMode " + kmlRefreshMode.toString() + " to KmlRefreshMode not supported.");
    }
  }

  /**
   * Converts {@link KmlRefreshMode} to core {@link CoreKmlRefreshMode}.
   *
   * @param kmlRefreshMode KML refresh mode to convert
   * @return core KML refresh mode
   */
  public static CoreKmlRefreshMode toKmlRefreshMode(KmlRefreshMode kmlRefreshMode) {
    // This is the inverse of toCoreRefreshMode. For example, ON_INTERVAL becomes ONINTERVAL, which
    // toCoreRefreshMode turns back into ON_INTERVAL.
    Preconditions.checkNotNull(kmlRefreshMode, "kmlRefreshMode");

    switch (kmlRefreshMode) {
      case ON_CHANGE:
        return CoreKmlRefreshMode.ONCHANGE;
      case ON_INTERVAL:
        return CoreKmlRefreshMode.ONINTERVAL;
      case ON_EXPIRE:
        return CoreKmlRefreshMode.ONEXPIRE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from KmlRefreshMode " + kmlRefreshMode.toString() + " to CoreKmlRefreshMode not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlRefreshStatus} to {@link KmlNode.RefreshStatus}.
   *
   * @param kmlRefreshStatus the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlNode.RefreshStatus toKmlRefreshStatus(
      CoreKmlRefreshStatus kmlRefreshStatus) {
    // This conversion only goes one way: this class has no public-to-core counterpart for refresh
    // status.
    Preconditions.checkNotNull(kmlRefreshStatus, "coreKMLRefreshStatus");

    switch (kmlRefreshStatus) {
      case NONE:
        return KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        return KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return KmlNode.RefreshStatus.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLRefreshStatus " + kmlRefreshStatus.toString()
            + " to KmlNode.RefreshStatus not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlTourStatus} to {@link KmlTourStatus}.
   *
   * @param kmlTourStatus the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlTourStatus toKmlTourStatus(CoreKmlTourStatus kmlTourStatus) {
    Preconditions.checkNotNull(kmlTourStatus, "coreKMLTourStatus");

    // Every status the core can report needs a case here. A status without one throws from the
    // default instead of failing to compile.
    switch (kmlTourStatus) {
      case NOTINITIALIZED:
        return KmlTourStatus.NOT_INITIALIZED;
      case INITIALIZING:
        return KmlTourStatus.INITIALIZING;
      case INITIALIZED:
        return KmlTourStatus.INITIALIZED;
      case PLAYING:
        return KmlTourStatus.PLAYING;
      case PAUSED:
        return KmlTourStatus.PAUSED;
      case COMPLETED:
        return KmlTourStatus.COMPLETED;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLTourStatus " + kmlTourStatus.toString() + " to KmlTourStatus not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlUnitsType} to {@link KmlUnitsType}.
   *
   * @param kmlUnitsType the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlUnitsType toCoreUnitsType(CoreKmlUnitsType kmlUnitsType) {
    // The argument is the core units type and the result is the public one; toKmlUnitsType below
    // is the reverse.
    Preconditions.checkNotNull(kmlUnitsType, "coreKMLUnitsType");

    switch (kmlUnitsType) {
      case FRACTION:
        return KmlUnitsType.FRACTION;
      case PIXELS:
        return KmlUnitsType.PIXELS;
      case INSETPIXELS:
        return KmlUnitsType.INSET_PIXELS;
      default:
        throw new UnsupportedOperationException("Conversion from CoreKMLUnitsType " + kmlUnitsType.toString()
            + " to KmlUnitsType not supported.");
    }
  }

  /**
   * Convert from a {@link KmlUnitsType} to
   * core {@link CoreKmlUnitsType}.
   *
   * @param kmlUnitsType the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlUnitsType toKmlUnitsType(KmlUnitsType kmlUnitsType) {
    // This is the inverse of toCoreUnitsType. INSET_PIXELS and INSETPIXELS are the only pair whose
    // names differ; FRACTION and PIXELS keep the same name on both sides.
    Preconditions.checkNotNull(kmlUnitsType, "kmlUnitsType");

    switch (kmlUnitsType) {
      case FRACTION:
        return CoreKmlUnitsType.FRACTION;
      case PIXELS:
        return CoreKmlUnitsType.PIXELS;
      case INSET_PIXELS:
        return CoreKmlUnitsType.INSETPIXELS;
      default:
        throw new UnsupportedOperationException("Conversion from KmlUnitsType " + kmlUnitsType.toString()
            + " to CoreKmlUnitsType not supported.");
    }
  }

  /**
   * Convert from a {@link CoreKmlViewRefreshMode} to {@link KmlViewRefreshMode}.
   *
   * @param kmlViewRefreshMode the value from core
   * @return the converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlViewRefreshMode toCoreViewRefreshMode(
      CoreKmlViewRefreshMode kmlViewRefreshMode) {
    // The argument is the core view refresh mode and the result is the public one;
    // toKmlViewRefreshMode below is the reverse.
    Preconditions.checkNotNull(kmlViewRefreshMode, "coreKMLViewRefreshMode");

    switch (kmlViewRefreshMode) {
      case NEVER:
        return KmlViewRefreshMode.NEVER;
      case ONSTOP:
        return KmlViewRefreshMode.ON_STOP;
      case ONREQUEST:
        return KmlViewRefreshMode.ON_REQUEST;
      case ONREGION:
        return KmlViewRefreshMode.ON_REGION;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLViewRefreshMode " + kmlViewRefreshMode.toString() + " to KmlViewRefreshMode not supported.");
    }
  }

  /**
   * Convert from a {@link KmlViewRefreshMode} to
   * core {@link CoreKmlViewRefreshMode}.
   *
   * @param kmlViewRefreshMode the value to convert
   * @return the core value
   * @throws UnsupportedOperationException if conversion to core is not supported
   */
  public static CoreKmlViewRefreshMode toKmlViewRefreshMode(
      KmlViewRefreshMode kmlViewRefreshMode) {
    // This is the inverse of toCoreViewRefreshMode. The four cases must stay matched one to one so
    // that a value survives a round trip.
    Preconditions.checkNotNull(kmlViewRefreshMode, "kmlViewRefreshMode");

    switch (kmlViewRefreshMode) {
      case NEVER:
        return CoreKmlViewRefreshMode.NEVER;
      case ON_STOP:
        return CoreKmlViewRefreshMode.ONSTOP;
      case ON_REQUEST:
        return CoreKmlViewRefreshMode.ONREQUEST;
      case ON_REGION:
        return CoreKmlViewRefreshMode.ONREGION;
      default:
        throw new UnsupportedOperationException(
            "Conversion from KmlViewRefreshMode " + kmlViewRefreshMode.toString() + " to CoreKmlViewRefreshMode not supported.");
    }
  }

  /**
   * Convert {@link CoreKmlViewpointType} to {@link
   * KmlViewpoint.Type}.
   *
   * @param viewpointType to convert
   * @return converted value
   * @throws UnsupportedOperationException if conversion from core is not supported
   */
  public static KmlViewpoint.Type toKmlViewpointType(CoreKmlViewpointType viewpointType) {

    // This conversion only goes one way in this class. UNKNOWN converts to UNKNOWN rather than
    // throwing.
    Preconditions.checkNotNull(viewpointType, "coreKMLViewpointType");

    switch (viewpointType) {
      case CAMERA:
        return KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        return KmlViewpoint.Type.LOOK_AT;
      case UNKNOWN:
        return KmlViewpoint.Type.UNKNOWN;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreKMLViewpointType " + viewpointType.toString() + " to KmlViewpoint.Type not supported.");
    }
  }

  /**
   * Converts core {@link CoreLabelingPlacement} to {@link LabelingPlacement}.
   *
   * @param labelingPlacement core labeling placement to convert
   * @return arcgisservices labeling placement
   */
  public static LabelingPlacement toLabelingPlacement(CoreLabelingPlacement labelingPlacement) {
    Preconditions.checkNotNull(labelingPlacement, "coreLabelingPlacement");

    // There are twenty-six cases, one per core constant. Each core name maps to the same words
    // split by underscores; for example, LINEABOVEAFTER becomes LINE_ABOVE_AFTER. This class has
    // no reverse conversion.
    switch (labelingPlacement) {
      case UNKNOWN:
        return LabelingPlacement.UNKNOWN;
      case LINEABOVEAFTER:
        return LabelingPlacement.LINE_ABOVE_AFTER;
      case LINEABOVEALONG:
        return LabelingPlacement.LINE_ABOVE_ALONG;
      case LINEABOVEBEFORE:
        return LabelingPlacement.LINE_ABOVE_BEFORE;
      case LINEABOVEEND:
        return LabelingPlacement.LINE_ABOVE_END;
      case LINEABOVESTART:
        return LabelingPlacement.LINE_ABOVE_START;
      case LINEBELOWAFTER:
        return LabelingPlacement.LINE_BELOW_AFTER;
      case LINEBELOWALONG:
        return LabelingPlacement.LINE_BELOW_ALONG;
      case LINEBELOWBEFORE:
        return LabelingPlacement.LINE_BELOW_BEFORE;
      case LINEBELOWEND:
        return LabelingPlacement.LINE_BELOW_END;
      case LINEBELOWSTART:
        return LabelingPlacement.LINE_BELOW_START;
      case LINECENTERAFTER:
        return LabelingPlacement.LINE_CENTER_AFTER;
      case LINECENTERALONG:
        return LabelingPlacement.LINE_CENTER_ALONG;
      case LINECENTERBEFORE:
        return LabelingPlacement.LINE_CENTER_BEFORE;
      case LINECENTEREND:
        return LabelingPlacement.LINE_CENTER_END;
      case LINECENTERSTART:
        return LabelingPlacement.LINE_CENTER_START;
      case POINTABOVECENTER:
        return LabelingPlacement.POINT_ABOVE_CENTER;
      case POINTABOVELEFT:
        return LabelingPlacement.POINT_ABOVE_LEFT;
      case POINTABOVERIGHT:
        return LabelingPlacement.POINT_ABOVE_RIGHT;
      case POINTBELOWCENTER:
        return LabelingPlacement.POINT_BELOW_CENTER;
      case POINTBELOWLEFT:
        return LabelingPlacement.POINT_BELOW_LEFT;
      case POINTBELOWRIGHT:
        return LabelingPlacement.POINT_BELOW_RIGHT;
      case POINTCENTERCENTER:
        return LabelingPlacement.POINT_CENTER_CENTER;
      case POINTCENTERLEFT:
        return LabelingPlacement.POINT_CENTER_LEFT;
      case POINTCENTERRIGHT:
        return LabelingPlacement.POINT_CENTER_RIGHT;
      case POLYGONALWAYSHORIZONTAL:
        return LabelingPlacement.POLYGON_ALWAYS_HORIZONTAL;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLabelingPlacement " + labelingPlacement.toString()
            + " to LabelingPlacement not supported.");
    }
  }

  /**
   * Converts {@link CoordinateFormatter.LatitudeLongitudeFormat} to
   * core {@link CoreLatitudeLongitudeFormat}.
   *
   * @param latitudeLongitudeFormat LL format to convert
   * @return core LL format
   */
  public static CoreLatitudeLongitudeFormat toCoreLatitudeLongitudeFormat(
      CoordinateFormatter.LatitudeLongitudeFormat latitudeLongitudeFormat) {
    // This conversion only goes from public to core; this class has no core-to-public counterpart
    // for this format.
    Preconditions.checkNotNull(latitudeLongitudeFormat, "latitudeLongitudeFormat");

    switch (latitudeLongitudeFormat) {
      case DECIMAL_DEGREES:
        return CoreLatitudeLongitudeFormat.DECIMALDEGREES;
      case DEGREES_DECIMAL_MINUTES:
        return CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES;
      case DEGREES_MINUTES_SECONDS:
        return CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from CoordinateFormatter.LatitudeLongitudeFormat " + latitudeLongitudeFormat.toString()
            + " to CoreCoordinateFormatter.LatitudeLongitudeFormat not supported.");
    }
  }

  /**
   * Converts core {@link CoreLatitudeLongitudeGridLabelFormat} to {@link LatitudeLongitudeGrid.LabelFormat}.
   *
   * @param labelFormat core label format to convert
   * @return label format
   */
  public static LatitudeLongitudeGrid.LabelFormat toLatitudeLongitudeGridLabelFormat(
      CoreLatitudeLongitudeGridLabelFormat labelFormat) {
    // Only decimal degrees and degrees-minutes-seconds have cases, so any other core constant
    // throws.
    Preconditions.checkNotNull(labelFormat, "coreLatitudeLongitudeGridLabelFormat");

    // toCoreLabelFormat covers the same two constants, so both values round-trip and no other
    // value can be produced.
    switch (labelFormat) {
      case DECIMALDEGREES:
        return LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
      case DEGREESMINUTESSECONDS:
        return LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLatitudeLongitudeGridLabelFormat " + labelFormat.toString()
            + " to LatitudeLongitudeGrid.LabelFormat not supported.");
    }
  }

  /**
   * Converts {@link LatitudeLongitudeGrid.LabelFormat} to core {@link CoreLatitudeLongitudeGridLabelFormat}.
   *
   * @param labelFormat label format to convert
   * @return core label format
   */
  public static CoreLatitudeLongitudeGridLabelFormat toCoreLabelFormat(LatitudeLongitudeGrid.LabelFormat labelFormat) {
    // This is the inverse of toLatitudeLongitudeGridLabelFormat. Any public constant without one
    // of these two cases throws instead of being sent to the core.
    Preconditions.checkNotNull(labelFormat, "labelFormat");

    switch (labelFormat) {
      case DECIMAL_DEGREES:
        return CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES;
      case DEGREES_MINUTES_SECONDS:
        return CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion from LatitudeLongitudeGrid.LabelFormat " + labelFormat.toString()
            + " to CoreLatitudeLongitudeGrid.LabelFormat not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseLevel} to {@link LicenseLevel}.
   *
   * @param licenseLevel core license level to convert
   * @return license level
   */
  public static LicenseLevel toLicenseLevel(CoreLicenseLevel licenseLevel) {
    // This conversion only goes one way in this class. The default is reached only by a core level
    // with no case here.
    Preconditions.checkNotNull(licenseLevel, "coreLicenseLevel");

    switch (licenseLevel) {
      case DEVELOPER:
        return LicenseLevel.DEVELOPER;
      case LITE:
        return LicenseLevel.LITE;
      case BASIC:
        return LicenseLevel.BASIC;
      case STANDARD:
        return LicenseLevel.STANDARD;
      case ADVANCED:
        return LicenseLevel.ADVANCED;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLicenseLevel " + licenseLevel.toString() + " to LicenseLevel not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseStatus} to {@link LicenseStatus}.
   *
   * @param licenseStatus core license status to convert
   * @return license status
   */
  public static LicenseStatus toLicenseStatus(CoreLicenseStatus licenseStatus) {
    Preconditions.checkNotNull(licenseStatus, "coreLicenseStatus");

    // The only renamed constant is LOGINREQUIRED, which becomes LOGIN_REQUIRED. The others keep
    // the same name on both sides.
    switch (licenseStatus) {
      case INVALID:
        return LicenseStatus.INVALID;
      case EXPIRED:
        return LicenseStatus.EXPIRED;
      case LOGINREQUIRED:
        return LicenseStatus.LOGIN_REQUIRED;
      case VALID:
        return LicenseStatus.VALID;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLicenseStatus " + licenseStatus.toString()
            + " to LicenseStatus not supported.");
    }
  }

  /**
   * Converts core {@link CoreLicenseType} to {@link LicenseType}.
   *
   * @param licenseType core license type to convert
   * @return license type
   */
  public static LicenseType toLicenseType(CoreLicenseType licenseType) {
    // This conversion only goes one way in this class. NAMEDUSER becomes NAMED_USER and LICENSEKEY
    // becomes LICENSE_KEY.
    Preconditions.checkNotNull(licenseType, "coreLicenseType");

    switch (licenseType) {
      case DEVELOPER:
        return LicenseType.DEVELOPER;
      case NAMEDUSER:
        return LicenseType.NAMED_USER;
      case LICENSEKEY:
        return LicenseType.LICENSE_KEY;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLicenseType " + licenseType.toString() + " to LicenseType not supported.");
    }
  }

  /**
   * Converts core {@link CoreLightingMode} to {@link LightingMode}.
   *
   * @param coreLightingMode the core lighting mode to convert
   * @return the converted value
   */
  public static LightingMode toLightingMode(CoreLightingMode coreLightingMode) {

    // The argument is the core lighting mode and the result is the public one; toCoreLightingMode
    // below is the reverse.
    Preconditions.checkNotNull(coreLightingMode, "coreLightingMode");

    switch (coreLightingMode) {
      case NOLIGHT:
        return LightingMode.NO_LIGHT;
      case LIGHT:
        return LightingMode.LIGHT;
      case LIGHTANDSHADOWS:
        return LightingMode.LIGHT_AND_SHADOWS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLightingMode " + coreLightingMode.toString() + " to LightingMode not supported.");
    }
  }

  /**
   * Converts {@link LightingMode} to core {@link CoreLightingMode}.
   *
   * @param lightingMode the lighting mode to convert
   * @return the converted value
   */
  public static CoreLightingMode toCoreLightingMode(LightingMode lightingMode) {

    // This is the inverse of toLightingMode. The three cases must stay paired; for example,
    // LIGHT_AND_SHADOWS becomes LIGHTANDSHADOWS and converts back.
    Preconditions.checkNotNull(lightingMode, "lightingMode");

    switch (lightingMode) {
      case NO_LIGHT:
        return CoreLightingMode.NOLIGHT;
      case LIGHT:
        return CoreLightingMode.LIGHT;
      case LIGHT_AND_SHADOWS:
        return CoreLightingMode.LIGHTANDSHADOWS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from LightingMode " + lightingMode.toString() + " to CoreLightingMode not supported.");
    }
  }

  /**
   * Converts {@link CoreLineOfSightTargetVisibility} to {@link LineOfSight.TargetVisibility}.
   *
   * @param targetVisibility core LOS target visibility to convert
   * @return LOS target visibility
   */
  public static LineOfSight.TargetVisibility toLineOfSightTargetVisibility(CoreLineOfSightTargetVisibility targetVisibility) {
    // This conversion only goes one way in this class. UNKNOWN converts to UNKNOWN rather than
    // throwing.
    Preconditions.checkNotNull(targetVisibility, "coreLineOfSightTargetVisibility");

    switch (targetVisibility) {
      case VISIBLE:
        return LineOfSight.TargetVisibility.VISIBLE;
      case OBSTRUCTED:
        return LineOfSight.TargetVisibility.OBSTRUCTED;
      case UNKNOWN:
        return LineOfSight.TargetVisibility.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion from CoreLineOfSightTargetVisibility " + targetVisibility.toString()
            + " to LineOfSight.TargetVisibility not supported.");
    }
  }

  /**
   * Converts {@link CoreLinearUnitId} to {@link LinearUnitId}.
   *
   * @param linearUnitId core linear unit ID to convert
   * @return linear unit ID
   */
  public static LinearUnitId toLinearUnitId(CoreLinearUnitId linearUnitId) {
    Preconditions.checkNotNull(linearUnitId, "coreLinearUnitId");

    // OTHER is an ordinary constant on both sides and converts like the named units. NAUTICALMILES
    // is the only core name that gains an underscore.
    switch (linearUnitId) {
      case OTHER:
        return LinearUnitId.OTHER;
      case CENTIMETERS:
        return LinearUnitId.CENTIMETERS;
      case FEET:
        return LinearUnitId.FEET;
      case INCHES:
        return LinearUnitId.INCHES;
      case KILOMETERS:
        return LinearUnitId.KILOMETERS;
      case METERS:
        return LinearUnitId.METERS;
      case MILES:
        return LinearUnitId.MILES;
      case MILLIMETERS:
        return LinearUnitId.MILLIMETERS;
      case NAUTICALMILES:
        return LinearUnitId.NAUTICAL_MILES;
      case YARDS:
        return LinearUnitId.YARDS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreLinearUnitId " + linearUnitId.toString() + " to LinearUnitId not supported.");
    }
  }

  /**
   * Converts {@link LinearUnitId} to {@link CoreLinearUnitId}.
   *
   * @param linearUnitId linear unit ID to convert
   * @return core linear unit ID
   */
  public static CoreLinearUnitId toCoreLinearUnitId(LinearUnitId linearUnitId) {
    Preconditions.checkNotNull(linearUnitId, "linearUnitId");

    // This is the inverse of toLinearUnitId, with ten cases on each side. A unit added to one
    // method must also be added to the other, or the round trip throws from the default.
    switch (linearUnitId) {
      case OTHER:
        return CoreLinearUnitId.OTHER;
      case CENTIMETERS:
        return CoreLinearUnitId.CENTIMETERS;
      case FEET:
        return CoreLinearUnitId.FEET;
      case INCHES:
        return CoreLinearUnitId.INCHES;
      case KILOMETERS:
        return CoreLinearUnitId.KILOMETERS;
      case METERS:
        return CoreLinearUnitId.METERS;
      case MILES:
        return CoreLinearUnitId.MILES;
      case MILLIMETERS:
        return CoreLinearUnitId.MILLIMETERS;
      case NAUTICAL_MILES:
        return CoreLinearUnitId.NAUTICALMILES;
      case YARDS:
        return CoreLinearUnitId.YARDS;
      default:
        throw new UnsupportedOperationException(
            "Conversion from LinearUnitId " + linearUnitId.toString() + " to CoreLinearUnitId not supported.");
    }
  }
}
