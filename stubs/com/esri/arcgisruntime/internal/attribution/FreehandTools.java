// Stand-in for the ArcGIS Runtime SDK internal class FreehandTools: the SketchTools of its creation modes.
package com.esri.arcgisruntime.internal.attribution;

public final class FreehandTools {
  private FreehandTools() {}

  public static final class FreehandLineTool extends SketchTool {
    public FreehandLineTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
  }

  public static final class FreehandPolygonTool extends SketchTool {
    public FreehandPolygonTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
  }
}
