// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLinearUnitId (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLinearUnitId {
  CENTIMETERS, FEET, INCHES, KILOMETERS, METERS, MILES, MILLIMETERS, NAUTICALMILES, OTHER, YARDS
}
