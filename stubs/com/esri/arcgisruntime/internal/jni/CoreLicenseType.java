// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLicenseType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLicenseType {
  DEVELOPER, LICENSEKEY, NAMEDUSER
}
