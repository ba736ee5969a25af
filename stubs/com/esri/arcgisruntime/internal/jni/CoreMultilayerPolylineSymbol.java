// Stand-in for the ArcGIS Runtime SDK internal class CoreMultilayerPolylineSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolylineSymbol extends CoreSymbol {
  public CoreMultilayerPolylineSymbol() {}

  public CoreMultilayerPolylineSymbol(long handle) { super(handle); }
}
