// Stand-in for the ArcGIS Runtime SDK internal class CoreTableQuerySublayerSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTableQuerySublayerSource extends CoreSublayerSource {
  public CoreTableQuerySublayerSource() {}

  public CoreTableQuerySublayerSource(long handle) { super(handle); }
}
