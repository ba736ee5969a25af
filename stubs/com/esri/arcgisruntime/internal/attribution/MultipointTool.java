// Stand-in for the ArcGIS Runtime SDK internal class MultipointTool: a SketchTool of its creation mode.
package com.esri.arcgisruntime.internal.attribution;

public final class MultipointTool extends SketchTool {
  public MultipointTool(MapViewImpl mapView, SketchManager manager) { super(mapView, manager); }
}
