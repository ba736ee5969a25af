// Stand-in for the ArcGIS Runtime SDK internal class CoreTableJoinSublayerSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTableJoinSublayerSource extends CoreSublayerSource {
  public CoreTableJoinSublayerSource() {}

  public CoreTableJoinSublayerSource(long handle) { super(handle); }
}
