// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLicenseLevel (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLicenseLevel {
  ADVANCED, BASIC, DEVELOPER, LITE, STANDARD
}
