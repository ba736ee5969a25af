// Stand-in for the ArcGIS Runtime SDK enum LicenseStatus (constants named by the fragments).
package com.esri.arcgisruntime;

public enum LicenseStatus {
  EXPIRED, INVALID, LOGIN_REQUIRED, VALID
}
