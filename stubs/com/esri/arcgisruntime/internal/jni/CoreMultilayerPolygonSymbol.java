// Stand-in for the ArcGIS Runtime SDK internal class CoreMultilayerPolygonSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolygonSymbol extends CoreSymbol {
  public CoreMultilayerPolygonSymbol() {}

  public CoreMultilayerPolygonSymbol(long handle) { super(handle); }
}
