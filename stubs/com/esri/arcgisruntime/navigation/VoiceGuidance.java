// Stand-in for the ArcGIS Runtime SDK class VoiceGuidance (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.navigation;

public class VoiceGuidance {
  public enum Type {
    APPROACHING_DESTINATION, APPROACHING_MANEUVER, AT_MANEUVER
  }
}
