// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLicenseStatus (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLicenseStatus {
  EXPIRED, INVALID, LOGINREQUIRED, VALID
}
