// Stand-in for the ArcGIS Runtime SDK enum TimeUnit (constants named by the fragments).
package com.esri.arcgisruntime.arcgisservices;

public enum TimeUnit {
  CENTURIES, DAYS, DECADES, HOURS, MILLISECONDS, MINUTES, MONTHS, SECONDS, UNKNOWN, WEEKS, YEARS
}
