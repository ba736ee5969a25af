// Stand-in for the ArcGIS Runtime SDK's internal enum CoreVoiceGuidanceType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreVoiceGuidanceType {
  APPROACHINGDESTINATION, APPROACHINGMANEUVER, ATMANEUVER
}
