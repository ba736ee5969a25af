// Stand-in for the ArcGIS Runtime SDK internal class CoreUnsupportedRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreUnsupportedRenderer extends CoreRenderer {
  public CoreUnsupportedRenderer() {}

  public CoreUnsupportedRenderer(long handle) { super(handle); }
}
