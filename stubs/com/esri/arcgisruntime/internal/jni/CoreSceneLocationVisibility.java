// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSceneLocationVisibility (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSceneLocationVisibility {
  HIDDENBYBASESURFACE, HIDDENBYEARTH, HIDDENBYELEVATION, NOTONSCREEN, VISIBLE
}
