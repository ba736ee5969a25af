// Stand-in for the ArcGIS Runtime SDK internal class CoreSimpleFillSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleFillSymbol extends CoreSymbol {
  public CoreSimpleFillSymbol() {}

  public CoreSimpleFillSymbol(long handle) { super(handle); }
}
