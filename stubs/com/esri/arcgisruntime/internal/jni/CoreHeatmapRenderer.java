// Stand-in for the ArcGIS Runtime SDK internal class CoreHeatmapRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreHeatmapRenderer extends CoreRenderer {
  public CoreHeatmapRenderer() {}

  public CoreHeatmapRenderer(long handle) { super(handle); }
}
