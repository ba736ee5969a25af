// Stand-in for the ArcGIS Runtime SDK's internal enum CoreColorRampPresetType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreColorRampPresetType {
  DEMLIGHT, DEMSCREEN, ELEVATION, NONE
}
