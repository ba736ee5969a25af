// Stand-in for the ArcGIS Runtime SDK internal class CoreSimpleMarkerSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSymbol extends CoreSymbol {
  public CoreSimpleMarkerSymbol() {}

  public CoreSimpleMarkerSymbol(long handle) { super(handle); }
}
