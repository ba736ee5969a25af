// Stand-in for the ArcGIS Runtime SDK internal class CoreTextSymbol: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreTextSymbol extends CoreSymbol {
  public CoreTextSymbol() {}

  public CoreTextSymbol(long handle) { super(handle); }
}
