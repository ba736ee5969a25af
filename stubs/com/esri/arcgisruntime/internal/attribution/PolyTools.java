// Stand-in for the ArcGIS Runtime SDK internal class PolyTools: the SketchTools of its creation modes.
package com.esri.arcgisruntime.internal.attribution;

public final class PolyTools {
  private PolyTools() {}

  public static final class PolylineTool extends SketchTool {
    public PolylineTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
  }

  public static final class PolygonTool extends SketchTool {
    public PolygonTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
  }
}
