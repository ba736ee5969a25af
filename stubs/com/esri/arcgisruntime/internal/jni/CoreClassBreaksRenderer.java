// Stand-in for the ArcGIS Runtime SDK internal class CoreClassBreaksRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreClassBreaksRenderer extends CoreRenderer {
  public CoreClassBreaksRenderer() {}

  public CoreClassBreaksRenderer(long handle) { super(handle); }
}
