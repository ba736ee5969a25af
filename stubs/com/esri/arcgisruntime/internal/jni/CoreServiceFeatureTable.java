// Stand-in for the ArcGIS Runtime SDK internal class CoreServiceFeatureTable: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceFeatureTable extends CoreFeatureTable {
  public CoreServiceFeatureTable() {}

  public CoreServiceFeatureTable(long handle) { super(handle); }

  public static CoreServiceFeatureTable fromHandle(long handle) { return handle == 0 ? null : new CoreServiceFeatureTable(handle); }
}
