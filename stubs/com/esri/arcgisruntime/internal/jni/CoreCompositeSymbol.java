// Stand-in for the ArcGIS Runtime SDK internal class CoreCompositeSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreCompositeSymbol extends CoreSymbol {
  public CoreCompositeSymbol() {}

  public CoreCompositeSymbol(long handle) { super(handle); }
}
