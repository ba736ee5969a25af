// Stand-in for the ArcGIS Runtime SDK class LicenseInfo: the licence the runtime runs with.
package com.esri.arcgisruntime;

public class LicenseInfo {

  /** No licence is set in the stand-in, so the level is the lowest: LITE, which keeps licence checks in force. */
  public LicenseLevel getLicenseLevel() { return LicenseLevel.LITE; }
}
