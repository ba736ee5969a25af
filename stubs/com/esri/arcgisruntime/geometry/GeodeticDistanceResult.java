// Stand-in for the ArcGIS Runtime SDK class GeodeticDistanceResult.
package com.esri.arcgisruntime.geometry;

/**
 * Holds a geodesic distance and its two azimuths, unchanged.
 */
public final class GeodeticDistanceResult {
  private final double mDistance, mAzimuth1, mAzimuth2;

  GeodeticDistanceResult(double distance, double azimuth1, double azimuth2) {
    mDistance = distance;
    mAzimuth1 = azimuth1;
    mAzimuth2 = azimuth2;
  }

  public double getDistance() { return mDistance; }

  public double getAzimuth1() { return mAzimuth1; }

  public double getAzimuth2() { return mAzimuth2; }
}
