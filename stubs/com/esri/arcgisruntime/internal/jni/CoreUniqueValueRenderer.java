// Stand-in for the ArcGIS Runtime SDK internal class CoreUniqueValueRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreUniqueValueRenderer extends CoreRenderer {
  public CoreUniqueValueRenderer() {}

  public CoreUniqueValueRenderer(long handle) { super(handle); }
}
