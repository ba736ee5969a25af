// Stand-in for the ArcGIS Runtime SDK enum LicenseType (constants named by the fragments).
package com.esri.arcgisruntime;

public enum LicenseType {
  DEVELOPER, LICENSE_KEY, NAMED_USER
}
