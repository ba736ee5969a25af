// Stand-in for the ArcGIS Runtime SDK internal class PointTool: a SketchTool of its creation mode.
package com.esri.arcgisruntime.internal.attribution;

public final class PointTool extends SketchTool {
  public PointTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
}
