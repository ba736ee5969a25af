// Stand-in for the ArcGIS Runtime SDK class SelectedVertexChangedEvent: another vertex of a sketch was
// selected (null: none).
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class SelectedVertexChangedEvent extends EventObject {
  private final SketchVertex mVertex;

  public SelectedVertexChangedEvent(SketchEditor source, SketchVertex vertex) {
    super(source);
    mVertex = vertex;
  }

  public SketchVertex getSelectedVertex() { return mVertex; }
}
