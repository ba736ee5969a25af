// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtmConversionMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtmConversionMode {
  LATITUDEBANDINDICATORS, NORTHSOUTHINDICATORS
}
