// Stand-in for the ArcGIS Runtime SDK internal class RectangleTool: a SketchTool of its creation mode.
package com.esri.arcgisruntime.internal.attribution;

public final class RectangleTool extends SketchTool {
  public RectangleTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
}
