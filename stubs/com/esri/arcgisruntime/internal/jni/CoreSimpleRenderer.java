// Stand-in for the ArcGIS Runtime SDK internal class CoreSimpleRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleRenderer extends CoreRenderer {
  public CoreSimpleRenderer() {}

  public CoreSimpleRenderer(long handle) { super(handle); }
}
