// Stand-in for the ArcGIS Runtime SDK internal class CoreRasterSublayerSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRasterSublayerSource extends CoreSublayerSource {
  public CoreRasterSublayerSource() {}

  public CoreRasterSublayerSource(long handle) { super(handle); }
}
