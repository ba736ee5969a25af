// Stand-in for the ArcGIS Runtime SDK class LineOfSight (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.geoanalysis;

public class LineOfSight extends Analysis {
  public enum TargetVisibility {
    OBSTRUCTED, UNKNOWN, VISIBLE
  }
}
