// Stand-in for the ArcGIS Runtime SDK enum LicenseLevel (constants named by the fragments).
package com.esri.arcgisruntime;

public enum LicenseLevel {
  ADVANCED, BASIC, DEVELOPER, LITE, STANDARD
}
