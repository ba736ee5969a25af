// Stand-in for the ArcGIS Runtime SDK class Stop (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.networkanalysis;

public class Stop {
  public enum Type {
    REST_BREAK, STOP, WAYPOINT
  }
}
