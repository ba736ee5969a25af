/*
 * Translates network-analysis enum values between the public API types and the Core-prefixed
 * native types. There is one static method per direction, and each is a single switch from a
 * constant to its counterpart. Core names usually drop the underscores of the public names, so
 * STRAIGHT_LINE maps to STRAIGHTLINE and TRUE_SHAPE_WITH_MEASURES maps to TRUESHAPEWITHMEASURES.
 * The methods share no state and need no call order. The earlier methods check for null through
 * Preconditions and throw UnsupportedOperationException for an unlisted value. The methods from
 * StartTimeUsage onward skip the null check and hand unlisted values to ConversionErrors, using
 * the internal variant toward Core types and the public variant back.
 */
package com.esri.arcgisruntime.internal.convert2;

import com.esri.arcgisruntime.internal.jni.CoreCurbApproach;
import com.esri.arcgisruntime.internal.jni.CoreDirectionManeuverType;
import com.esri.arcgisruntime.internal.jni.CoreDirectionMessageType;
import com.esri.arcgisruntime.internal.jni.CoreDirectionsStyle;
import com.esri.arcgisruntime.internal.jni.CoreLocationStatus;
import com.esri.arcgisruntime.internal.jni.CoreRouteShapeType;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaOverlapGeometry;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolygonCutoffGeometry;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolygonDetail;
import com.esri.arcgisruntime.internal.jni.CoreStartTimeUsage;
import com.esri.arcgisruntime.internal.jni.CoreStopType;
import com.esri.arcgisruntime.internal.jni.CoreTravelDirection;
import com.esri.arcgisruntime.internal.jni.CoreUTurnPolicy;
import com.esri.arcgisruntime.internal.jni.CoreAttributeUnit;
import com.esri.arcgisruntime.internal.jni.CoreBarrierType;
import com.esri.arcgisruntime.internal.convert3.ConversionErrors;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.tasks.networkanalysis.AttributeUnit;
import com.esri.arcgisruntime.tasks.networkanalysis.BarrierType;
import com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuverType;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessageType;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle;
import com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail;
import com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection;
import com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy;

/**
 * Static methods for converting network enums.
 */
public final class NetworkEnumConverter {
  /**
   * Converts RouteShapeType to CoreRouteShapeType.
   *
   * @param routeShapeType the RouteShapeType.
   * @return the corresponding CoreRouteShapeType.
   * @throws UnsupportedOperationException if there is no corresponding CoreRouteShapeType.
   */
  public static CoreRouteShapeType toCoreRouteShapeType(RouteShapeType routeShapeType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(routeShapeType, "routeShapeType");

    // Each public constant maps to exactly one Core constant, and fromCoreRouteShapeType maps it
    // back. For example, STRAIGHT_LINE becomes STRAIGHTLINE and returns to STRAIGHT_LINE.
    switch (routeShapeType) {
    case NONE:
      return CoreRouteShapeType.NONE;
    case STRAIGHT_LINE:
      return CoreRouteShapeType.STRAIGHTLINE;
    case TRUE_SHAPE_WITH_MEASURES:
      return CoreRouteShapeType.TRUESHAPEWITHMEASURES;
    // Reached only by a constant not named in the cases above. The value is concatenated into the
    // message so the rejected constant shows up in the exception text.
    default:
      throw new UnsupportedOperationException("Conversion from RouteShapeType"
          + routeShapeType + " to CoreRouteShapeType is not supported.");
    }
  }

  /**
   * Converts CoreRouteShapeType to RouteShapeType.
   *
   * @param coreRouteShapeType the CoreRouteShapeType.
   * @return the corresponding RouteShapeType.
   * @throws UnsupportedOperationException if there is no corresponding RouteShapeType.
   */
  public static RouteShapeType fromCoreRouteShapeType(CoreRouteShapeType coreRouteShapeType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreRouteShapeType, "coreRouteShapeType");

    // Inverse of toCoreRouteShapeType, and its three cases mirror the three there. A constant
    // added to one enum needs a case in both switches to keep round trips working.
    switch (coreRouteShapeType) {
    case NONE:
      return RouteShapeType.NONE;
    case STRAIGHTLINE:
      return RouteShapeType.STRAIGHT_LINE;
    case TRUESHAPEWITHMEASURES:
      return RouteShapeType.TRUE_SHAPE_WITH_MEASURES;
    default:
      // Thrown for an unlisted Core shape type; no fallback such as NONE is substituted.
      throw new UnsupportedOperationException("Conversion from CoreRouteShapeType"
          + coreRouteShapeType + " to RouteShapeType is not supported.");
    }
  }

  /**
   * Converts CoreLocationStatus to LocationStatus.
   *
   * @param coreLocationStatus the CoreLocationStatus.
   * @return the corresponding LocationStatus.
   * @throws UnsupportedOperationException if there is no corresponding LocationStatus.
   */
  public static LocationStatus fromCoreLocationStatus(CoreLocationStatus coreLocationStatus) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreLocationStatus, "coreLocationStatus");

    // Converts only from Core to public, since this class has no method going the other way for
    // location status. The mapping inserts underscores between words, so ONCLOSESTNOTRESTRICTED
    // becomes ON_CLOSEST_NOT_RESTRICTED.
    switch (coreLocationStatus) {
    case NOTLOCATED:
      return LocationStatus.NOT_LOCATED;
    case ONCLOSEST:
      return LocationStatus.ON_CLOSEST;
    case ONCLOSESTNOTRESTRICTED:
      return LocationStatus.ON_CLOSEST_NOT_RESTRICTED;
    case NOTREACHED:
      return LocationStatus.NOT_REACHED;
    // Any Core status other than the four listed ends here and throws instead of returning a
    // default status.
    default:
      throw new UnsupportedOperationException("Conversion from CoreLocationStatus"
          + coreLocationStatus + " to LocationStatus is not supported.");
    }
  }

  /**
   * Converts CoreDirectionMessageType to DirectionMessageType.
   *
   * @param coreDirectionMessageType the CoreDirectionMessageType.
   * @return the corresponding DirectionMessageType.
   * @throws UnsupportedOperationException if there is no corresponding DirectionMessageType.
   */
  public static DirectionMessageType fromCoreDirectionMessageType(
      CoreDirectionMessageType coreDirectionMessageType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreDirectionMessageType, "CoreDirectionMessageType");

    // One-way mapping of fifteen Core message kinds to public ones. Most names only regain
    // underscores, such as ESTIMATEDARRIVALTIME becoming ESTIMATED_ARRIVAL_TIME. LENGTH, TIME,
    // SUMMARY, BRANCH, TOWARD and EXIT keep the same spelling.
    switch (coreDirectionMessageType) {
    case LENGTH:
      return DirectionMessageType.LENGTH;
    case TIME:
      return DirectionMessageType.TIME;
    case SUMMARY:
      return DirectionMessageType.SUMMARY;
    case TIMEWINDOW:
      return DirectionMessageType.TIME_WINDOW;
    case VIOLATIONTIME:
      return DirectionMessageType.VIOLATION_TIME;
    case WAITTIME:
      return DirectionMessageType.WAIT_TIME;
    case SERVICETIME:
      return DirectionMessageType.SERVICE_TIME;
    case ESTIMATEDARRIVALTIME:
      return DirectionMessageType.ESTIMATED_ARRIVAL_TIME;
    case CUMULATIVELENGTH:
      return DirectionMessageType.CUMULATIVE_LENGTH;
    case STREETNAME:
      return DirectionMessageType.STREET_NAME;
    case ALTERNATIVENAME:
      return DirectionMessageType.ALTERNATIVE_NAME;
    case BRANCH:
      return DirectionMessageType.BRANCH;
    case TOWARD:
      return DirectionMessageType.TOWARD;
    case CROSSSTREET:
      return DirectionMessageType.CROSS_STREET;
    case EXIT:
      return DirectionMessageType.EXIT;
    // Unlisted Core message kinds throw rather than mapping to a fallback value.
    default:
      throw new UnsupportedOperationException("Conversion from CoreDirectionMessageType" + coreDirectionMessageType
          + " to DirectionStringType is not supported.");
    }
  }

  /**
   * Converts BarrierType to CoreBarrierType.
   *
   * @param barrierType the BarrierType.
   * @return the corresponding CoreBarrierType.
   * @throws UnsupportedOperationException if there is no corresponding CoreBarrierType.
   */
  public static CoreBarrierType toCoreBarrierType(BarrierType barrierType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(barrierType, "barrierType");

    // Only the two barrier kinds are handled, and COST_ADJUSTMENT loses its underscore to become
    // COSTADJUSTMENT.
    switch (barrierType) {
    case RESTRICTION:
      return CoreBarrierType.RESTRICTION;
    case COST_ADJUSTMENT:
      return CoreBarrierType.COSTADJUSTMENT;
    default:
      throw new UnsupportedOperationException("Conversion from BarrierType"
          + barrierType + " to CoreBarrierType is not supported.");
    }
  }

  /**
   * Converts CoreBarrierType to BarrierType.
   *
   * @param coreBarrierType the CoreBarrierType.
   * @return the corresponding BarrierType.
   * @throws UnsupportedOperationException if there is no corresponding BarrierType.
   */
  public static BarrierType fromCoreBarrierType(CoreBarrierType coreBarrierType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreBarrierType, "coreBarrierType");

    // Inverse of toCoreBarrierType, so RESTRICTION and COSTADJUSTMENT round-trip unchanged.
    switch (coreBarrierType) {
    case RESTRICTION:
      return BarrierType.RESTRICTION;
    case COSTADJUSTMENT:
      return BarrierType.COST_ADJUSTMENT;
    default:
      throw new UnsupportedOperationException("Conversion from CoreBarrierType"
          + coreBarrierType + " to BarrierType is not supported.");
    }
  }

  /**
   * Converts UTurnPolicy to CoreUTurnPolicy.
   *
   * @param uturnPolicy the UTurnPolicy.
   * @return the corresponding CoreUTurnPolicy.
   * @throws UnsupportedOperationException if there is no corresponding CoreUTurnPolicy.
   */
  public static CoreUTurnPolicy toCoreUTurnPolicy(UTurnPolicy uturnPolicy) {
    // Validate a non-null input.
    Preconditions.checkNotNull(uturnPolicy, "uturnPolicy");

    // The four policies map one to one. The longest, ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS,
    // becomes ALLOWEDATDEADENDSANDINTERSECTIONS by removing every underscore.
    switch (uturnPolicy) {
    case NOT_ALLOWED:
      return CoreUTurnPolicy.NOTALLOWED;
    case ALLOWED_AT_DEAD_ENDS:
      return CoreUTurnPolicy.ALLOWEDATDEADENDS;
    case ALLOWED_AT_INTERSECTIONS:
      return CoreUTurnPolicy.ALLOWEDATINTERSECTIONS;
    case ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS:
      return CoreUTurnPolicy.ALLOWEDATDEADENDSANDINTERSECTIONS;
    default:
      // Thrown for any policy not listed above, so callers never receive a guessed Core policy.
      throw new UnsupportedOperationException("Conversion from UturnPolicy"
          + uturnPolicy + " to CoreUTurnPolicy is not supported.");
    }
  }

  /**
   * Converts CoreUTurnPolicy to UTurnPolicy.
   *
   * @param coreUTurnPolicy the CoreUTurnPolicy.
   * @return the corresponding UTurnPolicy.
   * @throws UnsupportedOperationException if there is no corresponding UTurnPolicy.
   */
  public static UTurnPolicy fromCoreUTurnPolicy(CoreUTurnPolicy coreUTurnPolicy) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreUTurnPolicy, "CoreUTurnPolicy");

    // Mirror of toCoreUTurnPolicy. Both switches list the same four constants and must be kept in
    // step.
    switch (coreUTurnPolicy) {
    case NOTALLOWED:
      return UTurnPolicy.NOT_ALLOWED;
    case ALLOWEDATDEADENDS:
      return UTurnPolicy.ALLOWED_AT_DEAD_ENDS;
    case ALLOWEDATINTERSECTIONS:
      return UTurnPolicy.ALLOWED_AT_INTERSECTIONS;
    case ALLOWEDATDEADENDSANDINTERSECTIONS:
      return UTurnPolicy.ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS;
    default:
      throw new UnsupportedOperationException("Conversion from CoreUTurnPolicy"
          + coreUTurnPolicy + " to UturnPolicy is not supported.");
    }
  }

  /**
   * Converts DirectionsStyle to CoreDirectionsStyle.
   *
   * @param directionsStyle the DirectionsStyle.
   * @return the corresponding CoreDirectionsStyle.
   * @throws UnsupportedOperationException if there is no corresponding CoreDirectionsStyle.
   */
  public static CoreDirectionsStyle toCoreDirectionsStyle(DirectionsStyle directionsStyle) {
    // Validate a non-null input.
    Preconditions.checkNotNull(directionsStyle, "directionsStyle");

    // Directions style names are spelled the same on both sides, so each case returns the
    // like-named Core constant.
    switch (directionsStyle) {
    case DESKTOP:
      return CoreDirectionsStyle.DESKTOP;
    case NAVIGATION:
      return CoreDirectionsStyle.NAVIGATION;
    case CAMPUS:
      return CoreDirectionsStyle.CAMPUS;
    default:
      throw new UnsupportedOperationException("Conversion from DirectionsStyle"
          + directionsStyle + " to CoreDirectionsStyle is not supported.");
    }
  }

  /**
   * Converts CoreDirectionsStyle to DirectionsStyle.
   *
   * @param coreDirectionsStyle the CoreDirectionsStyle.
   * @return the corresponding DirectionsStyle.
   * @throws UnsupportedOperationException if there is no corresponding DirectionsStyle.
   */
  public static DirectionsStyle fromCoreDirectionsStyle(CoreDirectionsStyle coreDirectionsStyle) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreDirectionsStyle, "coreDirectionsStyle");

    // Inverse of toCoreDirectionsStyle, so DESKTOP, NAVIGATION and CAMPUS round-trip unchanged.
    switch (coreDirectionsStyle) {
    case DESKTOP:
      return DirectionsStyle.DESKTOP;
    case NAVIGATION:
      return DirectionsStyle.NAVIGATION;
    case CAMPUS:
      return DirectionsStyle.CAMPUS;
    default:
      throw new UnsupportedOperationException("Conversion from CoreDirectionsStyle"
          + coreDirectionsStyle + " to DirectionsStyle is not supported.");
    }
  }

  /**
   * Converts CurbApproach to CoreCurbApproach.
   *
   * @param curbApproach the CurbApproach.
   * @return the corresponding CoreCurbApproach.
   * @throws UnsupportedOperationException if there is no corresponding CoreCurbApproach.
   */
  public static CoreCurbApproach toCoreCurbApproach(CurbApproach curbApproach) {
    // Validate a non-null input.
    Preconditions.checkNotNull(curbApproach, "curbApproach");

    // Five curb approaches map one to one. UNKNOWN is a real constant here, not a fallback, and
    // values not listed still throw below.
    switch (curbApproach) {
    case EITHER_SIDE:
      return CoreCurbApproach.EITHERSIDE;
    case LEFT_SIDE:
      return CoreCurbApproach.LEFTSIDE;
    case RIGHT_SIDE:
      return CoreCurbApproach.RIGHTSIDE;
    // NO_UTURN becomes NOUTURN, dropping its single underscore.
    case NO_UTURN:
      return CoreCurbApproach.NOUTURN;
    case UNKNOWN:
      return CoreCurbApproach.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from CurbApproach"
          + curbApproach + " to CoreCurbApproach is not supported.");
    }
  }

  /**
   * Converts CoreCurbApproach to CurbApproach.
   *
   * @param coreCurbApproach the CoreCurbApproach.
   * @return the corresponding CurbApproach.
   * @throws UnsupportedOperationException if there is no corresponding CurbApproach.
   */
  public static CurbApproach fromCoreCurbApproach(
      CoreCurbApproach coreCurbApproach) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreCurbApproach, "coreCurbApproach");

    // Inverse of toCoreCurbApproach, covering the same five constants, including UNKNOWN.
    switch (coreCurbApproach) {
    case EITHERSIDE:
      return CurbApproach.EITHER_SIDE;
    case LEFTSIDE:
      return CurbApproach.LEFT_SIDE;
    case RIGHTSIDE:
      return CurbApproach.RIGHT_SIDE;
    case NOUTURN:
      return CurbApproach.NO_UTURN;
    case UNKNOWN:
      return CurbApproach.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from CoreCurbApproach"
          + coreCurbApproach + " to CurbApproach is not supported.");
    }
  }

  /**
   * Converts CoreAttributeUnit to AttributeUnit.
   *
   * @param coreAttributeUnit the CoreAttributeUnit.
   * @return the corresponding AttributeUnit.
   * @throws UnsupportedOperationException if there is no corresponding AttributeUnit.
   */
  public static AttributeUnit fromCoreAttributeUnit(
      CoreAttributeUnit coreAttributeUnit) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreAttributeUnit, "coreAttributeUnit");

    // One-way mapping of nine units. UNKNOWN passes through as a constant, but a Core unit missing
    // from this list throws instead of becoming UNKNOWN.
    switch (coreAttributeUnit) {
    case FEET:
      return AttributeUnit.FEET;
    case MILES:
      return AttributeUnit.MILES;
    case METERS:
      return AttributeUnit.METERS;
    case KILOMETERS:
      return AttributeUnit.KILOMETERS;
    // Multi-word units regain underscores, so NAUTICALMILES becomes NAUTICAL_MILES and
    // DECIMALDEGREES becomes DECIMAL_DEGREES.
    case NAUTICALMILES:
      return AttributeUnit.NAUTICAL_MILES;
    case DECIMALDEGREES:
      return AttributeUnit.DECIMAL_DEGREES;
    case MINUTES:
      return AttributeUnit.MINUTES;
    case HOURS:
      return AttributeUnit.HOURS;
    case UNKNOWN:
      return AttributeUnit.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from CoreAttributeUnit"
          + coreAttributeUnit + " to AttributeUnit is not supported.");
    }
  }

  /**
   * Converts CoreDirectionManeuverType to DirectionManeuverType.
   *
   * @param coreDirectionManeuverType the CoreDirectionManeuverType.
   * @return the corresponding DirectionManeuverType.
   * @throws UnsupportedOperationException if there is no corresponding DirectionManeuverType.
   */
  public static DirectionManeuverType fromCoreDirectionManeuverType(
      CoreDirectionManeuverType coreDirectionManeuverType) {
    // Validate a non-null input.
    Preconditions.checkNotNull(coreDirectionManeuverType, "coreDirectionManeuverType");

    // Large one-way table of maneuver kinds. The rule is to split the joined Core name into words
    // separated by underscores, as in HIGHWAYMERGE becoming HIGHWAY_MERGE.
    switch (coreDirectionManeuverType) {
    case STOP:
      return DirectionManeuverType.STOP;
    case STRAIGHT:
      return DirectionManeuverType.STRAIGHT;
    case BEARLEFT:
      return DirectionManeuverType.BEAR_LEFT;
    case BEARRIGHT:
      return DirectionManeuverType.BEAR_RIGHT;
    case TURNLEFT:
      return DirectionManeuverType.TURN_LEFT;
    case TURNRIGHT:
      return DirectionManeuverType.TURN_RIGHT;
    case SHARPLEFT:
      return DirectionManeuverType.SHARP_LEFT;
    case SHARPRIGHT:
      return DirectionManeuverType.SHARP_RIGHT;
    // UTURN becomes U_TURN, split after its first letter. This differs from the curb approach
    // mapping, where NOUTURN becomes NO_UTURN with no split inside UTURN.
    case UTURN:
      return DirectionManeuverType.U_TURN;
    case FERRY:
      return DirectionManeuverType.FERRY;
    case ROUNDABOUT:
      return DirectionManeuverType.ROUNDABOUT;
    case HIGHWAYMERGE:
      return DirectionManeuverType.HIGHWAY_MERGE;
    case HIGHWAYEXIT:
      return DirectionManeuverType.HIGHWAY_EXIT;
    case HIGHWAYCHANGE:
      return DirectionManeuverType.HIGHWAY_CHANGE;
    case FORKCENTER:
      return DirectionManeuverType.FORK_CENTER;
    case FORKLEFT:
      return DirectionManeuverType.FORK_LEFT;
    case FORKRIGHT:
      return DirectionManeuverType.FORK_RIGHT;
    case DEPART:
      return DirectionManeuverType.DEPART;
    case TRIPITEM:
      return DirectionManeuverType.TRIP_ITEM;
    case ENDOFFERRY:
      return DirectionManeuverType.END_OF_FERRY;
    case RAMPRIGHT:
      return DirectionManeuverType.RAMP_RIGHT;
    case RAMPLEFT:
      return DirectionManeuverType.RAMP_LEFT;
    // The four double-turn kinds encode order, so TURNLEFTRIGHT maps to TURN_LEFT_RIGHT and not to
    // TURN_RIGHT_LEFT. Swapping two of these cases would reverse a maneuver without any error.
    case TURNLEFTRIGHT:
      return DirectionManeuverType.TURN_LEFT_RIGHT;
    case TURNRIGHTLEFT:
      return DirectionManeuverType.TURN_RIGHT_LEFT;
    case TURNRIGHTRIGHT:
      return DirectionManeuverType.TURN_RIGHT_RIGHT;
    case TURNLEFTLEFT:
      return DirectionManeuverType.TURN_LEFT_LEFT;
    case PEDESTRIANRAMP:
      return DirectionManeuverType.PEDESTRIAN_RAMP;
    case ELEVATOR:
      return DirectionManeuverType.ELEVATOR;
    case ESCALATOR:
      return DirectionManeuverType.ESCALATOR;
    case STAIRS:
      return DirectionManeuverType.STAIRS;
    case DOORPASSAGE:
      return DirectionManeuverType.DOOR_PASSAGE;
    // UNKNOWN maps to UNKNOWN, but any unlisted Core maneuver still throws below rather than
    // falling back to it.
    case UNKNOWN:
      return DirectionManeuverType.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from CoreDirectionManeuverType"
          + coreDirectionManeuverType + " to DirectionManeuverType is not supported.");
    }
  }

  /**
   * Converts StartTimeUsage to core start time conditions.
   *
   * @param startTimeUsage the StartTimeUsage.
   * @return the corresponding CoreStartTimeUsage.
   */
  public static CoreStartTimeUsage toCoreStartTimeUsage(StartTimeUsage startTimeUsage) {

    // No null check precedes this switch, so a null argument throws NullPointerException from the
    // switch itself and never reaches the default branch.
    switch (startTimeUsage) {
    case DEPARTURE_TIME:
      return CoreStartTimeUsage.DEPARTURETIME;
    case ARRIVAL_TIME:
      return CoreStartTimeUsage.ARRIVALTIME;
    default:
      // The error helper gets the public enum class and the offending value. The return after it
      // is required because the compiler does not treat the call as ending the branch; a caller
      // would see null only if the helper returned normally.
      ConversionErrors.throwToInternalConversionError(StartTimeUsage.class, startTimeUsage);
      return null;
    }
  }

  /**
   * Converts core start time condition to StartTimeUsage.
   *
   * @param coreStartTimeUsage the core start time condition.
   * @return the corresponding StartTimeUsage.
   */
  public static StartTimeUsage fromCoreStartTimeUsage(CoreStartTimeUsage coreStartTimeUsage) {

    // Inverse of toCoreStartTimeUsage. As there, a null argument fails in the switch with
    // NullPointerException.
    switch (coreStartTimeUsage) {
    case DEPARTURETIME:
      return StartTimeUsage.DEPARTURE_TIME;
    case ARRIVALTIME:
      return StartTimeUsage.ARRIVAL_TIME;
    default:
      // Uses the public-direction error helper, as every fromCore method in this part of the class
      // does, and still passes the public StartTimeUsage.class as the type.
      ConversionErrors.throwToPublicConversionError(StartTimeUsage.class, coreStartTimeUsage);
      return null;
    }
  }

  /**
   * Converts TravelDirection to core travel direction.
   *
   * @param travelDirection the TravelDirection.
   * @return the corresponding CoreTravelDirection.
   */
  public static CoreTravelDirection toCoreTravelDirection(TravelDirection travelDirection) {

    // The two directions map one to one: FROM_FACILITY to FROMFACILITY and TO_FACILITY to
    // TOFACILITY.
    switch (travelDirection) {
    case FROM_FACILITY:
      return CoreTravelDirection.FROMFACILITY;
    case TO_FACILITY:
      return CoreTravelDirection.TOFACILITY;
    default:
      // Same error pattern as toCoreStartTimeUsage: the internal-direction helper, then a return
      // null that matters only if the helper returns.
      ConversionErrors.throwToInternalConversionError(TravelDirection.class, travelDirection);
      return null;
    }
  }

  /**
   * Converts core travel direction to TravelDirection.
   *
   * @param coreTravelDirection the core travel direction.
   * @return the corresponding TravelDirection.
   */
  public static TravelDirection fromCoreTravelDirection(CoreTravelDirection coreTravelDirection) {

    // Inverse of toCoreTravelDirection. Null fails in the switch, and unlisted Core values go to
    // the public-direction helper.
    switch (coreTravelDirection) {
    case FROMFACILITY:
      return TravelDirection.FROM_FACILITY;
    case TOFACILITY:
      return TravelDirection.TO_FACILITY;
    default:
      ConversionErrors.throwToPublicConversionError(TravelDirection.class, coreTravelDirection);
      return null;
    }
  }

  /**
   * Converts Stop.Type to core stop type.
   *
   * @param stopType the Stop.Type.
   * @return the corresponding CoreStopType.
   */
  public static CoreStopType toCoreStopType(Stop.Type stopType) {

    // Stop.Type is the enum nested in Stop. REST_BREAK becomes RESTBREAK, and STOP and WAYPOINT
    // keep their spelling.
    switch (stopType) {
    case STOP:
      return CoreStopType.STOP;
    case WAYPOINT:
      return CoreStopType.WAYPOINT;
    case REST_BREAK:
      return CoreStopType.RESTBREAK;
    default:
      // Passes Stop.Type.class, the nested enum, as the type given to the error helper.
      ConversionErrors.throwToInternalConversionError(Stop.Type.class, stopType);
      return null;
    }
  }

  /**
   * Converts core stop type to Stop.Type.
   *
   * @param coreStopType the core stop type.
   * @return the corresponding Stop.Type.
   */
  public static Stop.Type fromCoreStopType(CoreStopType coreStopType) {

    // Inverse of toCoreStopType, so STOP, WAYPOINT and RESTBREAK map back to the three Stop.Type
    // constants.
    switch (coreStopType) {
    case STOP:
      return Stop.Type.STOP;
    case WAYPOINT:
      return Stop.Type.WAYPOINT;
    case RESTBREAK:
      return Stop.Type.REST_BREAK;
    default:
      ConversionErrors.throwToPublicConversionError(Stop.Type.class, coreStopType);
      return null;
    }
  }

  /**
   * Converts a Core polygon detail level to the public one, where the three levels share spelling.
   * There is no null check, so null fails in the switch with NullPointerException.
   */
  public static ServiceAreaPolygonDetail fromCoreServiceAreaPolygonDetail(
      CoreServiceAreaPolygonDetail coreServiceAreaPolygonDetail) {

    switch (coreServiceAreaPolygonDetail) {
    case GENERALIZED:
      return ServiceAreaPolygonDetail.GENERALIZED;
    case STANDARD:
      return ServiceAreaPolygonDetail.STANDARD;
    case HIGH:
      return ServiceAreaPolygonDetail.HIGH;
    default:
      // Passes ServiceAreaPolygonDetail.class, the public type, even though the rejected value is
      // a Core constant.
      ConversionErrors.throwToPublicConversionError(ServiceAreaPolygonDetail.class, coreServiceAreaPolygonDetail);
      return null;
    }
  }

  /**
   * Inverse of fromCoreServiceAreaPolygonDetail: GENERALIZED, STANDARD and HIGH map to the
   * like-named Core constants.
   */
  public static CoreServiceAreaPolygonDetail toCoreServiceAreaPolygonDetail(
      ServiceAreaPolygonDetail serviceAreaPolygonDetail) {

    switch (serviceAreaPolygonDetail) {
    case GENERALIZED:
      return CoreServiceAreaPolygonDetail.GENERALIZED;
    case STANDARD:
      return CoreServiceAreaPolygonDetail.STANDARD;
    case HIGH:
      return CoreServiceAreaPolygonDetail.HIGH;
    default:
      ConversionErrors.throwToInternalConversionError(ServiceAreaPolygonDetail.class, serviceAreaPolygonDetail);
      return null;
    }
  }

  /**
   * Maps the Core overlap-geometry setting to the public one. OVERLAP, DISSOLVE and SPLIT keep
   * their names on both sides.
   */
  public static ServiceAreaOverlapGeometry fromCoreServiceAreaOverlapGeometry(
      CoreServiceAreaOverlapGeometry coreServiceAreaOverlapGeometry) {

    switch (coreServiceAreaOverlapGeometry) {
    case OVERLAP:
      return ServiceAreaOverlapGeometry.OVERLAP;
    case DISSOLVE:
      return ServiceAreaOverlapGeometry.DISSOLVE;
    case SPLIT:
      return ServiceAreaOverlapGeometry.SPLIT;
    default:
      ConversionErrors.throwToPublicConversionError(ServiceAreaOverlapGeometry.class, coreServiceAreaOverlapGeometry);
      return null;
    }
  }

  /**
   * Inverse of fromCoreServiceAreaOverlapGeometry, listing the same three constants, so values
   * round-trip unchanged.
   */
  public static CoreServiceAreaOverlapGeometry toCoreServiceAreaOverlapGeometry(
      ServiceAreaOverlapGeometry serviceAreaOverlapGeometry) {

    switch (serviceAreaOverlapGeometry) {
    case OVERLAP:
      return CoreServiceAreaOverlapGeometry.OVERLAP;
    case DISSOLVE:
      return CoreServiceAreaOverlapGeometry.DISSOLVE;
    case SPLIT:
      return CoreServiceAreaOverlapGeometry.SPLIT;
    default:
      ConversionErrors.throwToInternalConversionError(ServiceAreaOverlapGeometry.class, serviceAreaOverlapGeometry);
      return null;
    }
  }

  /**
   * Only RINGS and DISKS are handled, and any other Core cutoff geometry goes to the
   * public-direction error helper.
   */
  public static ServiceAreaPolygonCutoffGeometry fromCoreServiceAreaPolygonCutoffGeometry(
      CoreServiceAreaPolygonCutoffGeometry coreServiceAreaPolygonCutoffGeometry) {

    switch (coreServiceAreaPolygonCutoffGeometry) {
    case RINGS:
      return ServiceAreaPolygonCutoffGeometry.RINGS;
    case DISKS:
      return ServiceAreaPolygonCutoffGeometry.DISKS;
    default:
      ConversionErrors.throwToPublicConversionError(ServiceAreaPolygonCutoffGeometry.class, coreServiceAreaPolygonCutoffGeometry);
      return null;
    }
  }

  /**
   * Inverse of fromCoreServiceAreaPolygonCutoffGeometry and the last converter in the class. Like
   * every method after fromCoreDirectionManeuverType, it has no null check, so null fails in the
   * switch.
   */
  public static CoreServiceAreaPolygonCutoffGeometry toCoreServiceAreaPolygonCutoffGeometry(
      ServiceAreaPolygonCutoffGeometry serviceAreaPolygonCutoffGeometry) {

    switch (serviceAreaPolygonCutoffGeometry) {
    case RINGS:
      return CoreServiceAreaPolygonCutoffGeometry.RINGS;
    case DISKS:
      return CoreServiceAreaPolygonCutoffGeometry.DISKS;
    default:
      ConversionErrors.throwToInternalConversionError(ServiceAreaPolygonCutoffGeometry.class, serviceAreaPolygonCutoffGeometry);
      return null;
    }
  }

}
