// Stand-in for the ArcGIS Runtime SDK internal class VertexSelection: the selected vertex of a sketch and its index.
package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.mapping.view.SketchVertex;

public final class VertexSelection {
  private final SketchVertex mVertex;
  private final int mIndex;

  public VertexSelection(SketchVertex vertex, int index) {
    mVertex = vertex;
    mIndex = index;
  }

  public SketchVertex getVertex() { return mVertex; }

  public int getIndex() { return mIndex; }
}
