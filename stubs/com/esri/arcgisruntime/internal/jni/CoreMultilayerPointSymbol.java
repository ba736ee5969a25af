// Stand-in for the ArcGIS Runtime SDK internal class CoreMultilayerPointSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPointSymbol extends CoreSymbol {
  public CoreMultilayerPointSymbol() {}

  public CoreMultilayerPointSymbol(long handle) { super(handle); }
}
