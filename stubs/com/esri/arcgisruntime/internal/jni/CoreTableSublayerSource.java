// Stand-in for the ArcGIS Runtime SDK internal class CoreTableSublayerSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTableSublayerSource extends CoreSublayerSource {
  public CoreTableSublayerSource() {}

  public CoreTableSublayerSource(long handle) { super(handle); }
}
