// Stand-in for the ArcGIS Runtime SDK class GeoprocessingParameterInfo (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.geoprocessing;

public class GeoprocessingParameterInfo {
  public enum Direction {
    INPUT, OUTPUT
  }
}
