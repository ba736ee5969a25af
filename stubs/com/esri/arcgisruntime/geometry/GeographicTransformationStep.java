// Stand-in for the ArcGIS Runtime SDK class GeographicTransformationStep: one datum shift, known by
// its WKID. Only those in PARAMETERS can be applied.
package com.esri.arcgisruntime.geometry;

import java.util.Map;

public final class GeographicTransformationStep {
  /**
   * proj4 +towgs84 terms (position-vector form) of the datum shifts the code uses, from their
   * published EPSG parameters. 1515: NAD83 to WGS 84 (5), applied to the NAD83 side.
   */
  static final Map<Integer, String> PARAMETERS = Map.of(
      1515, "-0.991,1.9072,0.5129,0.0257899075194932,0.0096500989602704,0.0116599432323421,0");

  private final int mWkid;

  private GeographicTransformationStep(int wkid) { mWkid = wkid; }

  public static GeographicTransformationStep create(int wkid) {
    if (!PARAMETERS.containsKey(wkid)) throw new IllegalArgumentException("Unsupported transformation " + wkid);
    return new GeographicTransformationStep(wkid);
  }

  public int getWkid() { return mWkid; }
}
