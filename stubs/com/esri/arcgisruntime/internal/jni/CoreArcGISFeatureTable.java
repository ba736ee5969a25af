// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISFeatureTable: a handle to an object of the native core,
// which is absent here. Only what the data stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISFeatureTable extends CoreFeatureTable {
  public CoreArcGISFeatureTable() {}

  public CoreArcGISFeatureTable(long handle) { super(handle); }
}
