// Stand-in for the ArcGIS Runtime SDK internal class CoreMapSublayerSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMapSublayerSource extends CoreSublayerSource {
  public CoreMapSublayerSource() {}

  public CoreMapSublayerSource(long handle) { super(handle); }
}
