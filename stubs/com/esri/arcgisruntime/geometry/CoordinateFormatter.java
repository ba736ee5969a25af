// Stand-in for the ArcGIS Runtime SDK class CoordinateFormatter: a point as latitude and longitude
// text, e.g. "45.5000000000N 122.6500000000W" (decimal degrees), "45 30.000000N 122 39.000000W"
// (degrees and decimal minutes), "45 30 0.0000N 122 39 0.0000W" (degrees, minutes and seconds).
package com.esri.arcgisruntime.geometry;

import java.util.Locale;

public final class CoordinateFormatter {
  public enum LatitudeLongitudeFormat { DECIMAL_DEGREES, DEGREES_DECIMAL_MINUTES, DEGREES_MINUTES_SECONDS }

  public enum UtmConversionMode { LATITUDE_BAND_INDICATORS, NORTH_SOUTH_INDICATORS }

  public enum MgrsConversionMode { AUTOMATIC, NEW_180_IN_ZONE_01, NEW_180_IN_ZONE_60, OLD_180_IN_ZONE_01, OLD_180_IN_ZONE_60 }

  public enum GarsConversionMode { CENTER, LOWER_LEFT }

  private CoordinateFormatter() {}

  /** The point is taken to WGS84 first; decimalPlaces applies to the last figure of each value. */
  public static String toLatitudeLongitude(Point point, LatitudeLongitudeFormat format, int decimalPlaces) {
    Point p = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
    return angle(p.getY(), format, decimalPlaces) + (p.getY() < 0 ? "S " : "N ")
        + angle(p.getX(), format, decimalPlaces) + (p.getX() < 0 ? "W" : "E");
  }

  private static String angle(double value, LatitudeLongitudeFormat format, int decimals) {
    double v = Math.abs(value);
    String last = "%." + Math.max(decimals, 0) + "f";
    switch (format) {
      case DECIMAL_DEGREES:
        return String.format(Locale.ROOT, last, v);
      case DEGREES_DECIMAL_MINUTES:
        return String.format(Locale.ROOT, "%d " + last, (int) v, (v - (int) v) * 60);
      default:
        double minutes = (v - (int) v) * 60;
        return String.format(Locale.ROOT, "%d %d " + last, (int) v, (int) minutes, (minutes - (int) minutes) * 60);
    }
  }
}
