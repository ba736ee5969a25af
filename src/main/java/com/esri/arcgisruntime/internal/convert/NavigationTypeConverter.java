package com.esri.arcgisruntime.internal.convert;

import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDestinationStatus;
import com.esri.arcgisruntime.internal.jni.CoreReroutingStrategy;
import com.esri.arcgisruntime.internal.jni.CoreVoiceGuidanceType;
import com.esri.arcgisruntime.navigation.DestinationStatus;
import com.esri.arcgisruntime.navigation.RouteTracker;
import com.esri.arcgisruntime.navigation.VoiceGuidance;

/** A converter class for types in the navigation package. */
public final class NavigationTypeConverter {

  /**
   * Converts from com.esri.arcgisruntime.internal.jni.CoreDestinationStatus to
   * com.esri.arcgisruntime.navigation.DestinationStatus.
   *
   * @param coreDestinationStatus the com.esri.arcgisruntime.internal.jni.CoreDestinationStatus value.
   * @return the com.esri.arcgisruntime.navigation.DestinationStatus value.
   * @throws UnsupportedOperationException if the conversion is not supported.
   */
  public static DestinationStatus convertDestinationStatus(CoreDestinationStatus coreDestinationStatus) {
    // Rejects null with the argument name in the message, rather than letting the switch below
    // throw a bare NullPointerException.
    Preconditions.checkNotNull(coreDestinationStatus, "coreDestinationStatus");
    DestinationStatus destinationStatus;
    switch (coreDestinationStatus) {
      case NOTREACHED:
        destinationStatus = DestinationStatus.NOT_REACHED;
        break;
      case APPROACHING:
        destinationStatus = DestinationStatus.APPROACHING;
        break;
      case REACHED:
        destinationStatus = DestinationStatus.REACHED;
        break;
      // A core value with no case here throws instead of returning null. Any new
      // CoreDestinationStatus constant needs its own case.
      default:
        throw new UnsupportedOperationException("Conversion from CoreDestinationStatus" + coreDestinationStatus +
            " to DestinationStatus is not supported.");
    }
    return destinationStatus;
  }

  /**
   * Converts from com.esri.arcgisruntime.internal.jni.CoreVoiceGuidanceType to
   * com.esri.arcgisruntime.navigation.VoiceGuidance.Type.
   *
   * @param coreVoiceGuidanceType the com.esri.arcgisruntime.internal.jni.CoreVoiceGuidanceType value.
   * @return the com.esri.arcgisruntime.navigation.VoiceGuidance.Type value.
   * @throws UnsupportedOperationException if the conversion is not supported.
   */
  public static VoiceGuidance.Type convertVoiceGuidanceType(CoreVoiceGuidanceType coreVoiceGuidanceType) {
    Preconditions.checkNotNull(coreVoiceGuidanceType, "coreVoiceGuidanceType");
    VoiceGuidance.Type voiceGuidanceType;
    switch (coreVoiceGuidanceType) {
      case APPROACHINGMANEUVER:
        voiceGuidanceType = VoiceGuidance.Type.APPROACHING_MANEUVER;
        break;
      case ATMANEUVER:
        voiceGuidanceType = VoiceGuidance.Type.AT_MANEUVER;
        break;
      case APPROACHINGDESTINATION:
        voiceGuidanceType = VoiceGuidance.Type.APPROACHING_DESTINATION;
        break;
      // A core value with no case here throws instead of returning null. Any new
      // CoreVoiceGuidanceType constant needs its own case.
      default:
        throw new UnsupportedOperationException("Conversion from CoreVoiceGuidanceType" + coreVoiceGuidanceType +
            " to VoiceGuidance.Type is not supported.");
    }
    return voiceGuidanceType;
  }

  /**
   * Converts from com.esri.arcgisruntime.navigation.RouteTracker.ReroutingStrategy to
   * com.esri.arcgisruntime.internal.jni.CoreReroutingStrategy.
   *
   * @param reroutingStrategy the com.esri.arcgisruntime.navigation.RouteTracker.ReroutingStrategy value.
   * @return the com.esri.arcgisruntime.internal.jni.CoreReroutingStrategy value.
   * @throws UnsupportedOperationException if the conversion is not supported.
   * @throws NullPointerException if the input is {@code null}.
   */
  public static CoreReroutingStrategy convertReroutingStrategy(RouteTracker.ReroutingStrategy reroutingStrategy) {
    CoreReroutingStrategy coreReroutingStrategy;
    // There is no null check in this method. Switching on a null enum throws NullPointerException,
    // which the javadoc states.
    switch (reroutingStrategy) {
      case TO_NEXT_STOP:
        coreReroutingStrategy = CoreReroutingStrategy.TONEXTSTOP;
        break;
      case TO_NEXT_WAYPOINT:
        coreReroutingStrategy = CoreReroutingStrategy.TONEXTWAYPOINT;
        break;
      case RESEQUENCE_STOPS_ONLY:
        coreReroutingStrategy = CoreReroutingStrategy.RESEQUENCESTOPSONLY;
        break;
      // A ReroutingStrategy with no case here throws. Any new public constant needs a matching
      // core value added here.
      default:
        throw new UnsupportedOperationException("Conversion from RouteTracker.ReroutingStrategy " + reroutingStrategy +
            " to CoreReroutingStrategy not supported.");
    }
    return coreReroutingStrategy;
  }
}
