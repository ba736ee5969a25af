// Stand-in for the ArcGIS Runtime SDK's internal enum CoreReroutingStrategy (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreReroutingStrategy {
  RESEQUENCESTOPSONLY, TONEXTSTOP, TONEXTWAYPOINT
}
