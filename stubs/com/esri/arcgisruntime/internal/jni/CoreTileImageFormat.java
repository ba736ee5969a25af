// Stand-in for the ArcGIS Runtime SDK's internal enum CoreTileImageFormat (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreTileImageFormat {
  JPG, LERC, MIXED, PNG, PNG24, PNG32, PNG8, UNKNOWN
}
