// Stand-in for the ArcGIS Runtime SDK class GeoprocessingParameters (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.tasks.geoprocessing;

public class GeoprocessingParameters {
  public enum ExecutionType {
    ASYNCHRONOUS_SUBMIT, SYNCHRONOUS_EXECUTE
  }
}
