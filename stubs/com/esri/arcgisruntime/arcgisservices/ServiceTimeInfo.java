// Stand-in for the ArcGIS Runtime SDK class ServiceTimeInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.arcgisservices;

public class ServiceTimeInfo {
  public enum TimeRelation {
    AFTER_START_OVERLAPS_END, OVERLAPS, OVERLAPS_START_WITHIN_END, UNKNOWN
  }
}
