// Stand-in for the ArcGIS Runtime SDK class SketchEditor: draws and edits geometries on a map view by
// touch; its work is done by the first commit's internal.attribution.SketchManager.
package com.esri.arcgisruntime.mapping.view;

public class SketchEditor {
  public SketchEditor() {}
}
