// Stand-in for the ArcGIS Runtime SDK internal class CoreSimpleLineSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLineSymbol extends CoreSymbol {
  public CoreSimpleLineSymbol() {}

  public CoreSimpleLineSymbol(long handle) { super(handle); }
}
