// Stand-in for the ArcGIS Runtime SDK class SketchVertex: a vertex of a sketch: its part, its index in
// the part (-1 for a mid vertex) and where a new vertex would go (-1 for an existing vertex).
package com.esri.arcgisruntime.mapping.view;

public final class SketchVertex {
  private final int mPartIndex, mPointIndex, mInsertionIndex;

  public SketchVertex(int partIndex, int pointIndex, int insertionIndex) {
    mPartIndex = partIndex;
    mPointIndex = pointIndex;
    mInsertionIndex = insertionIndex;
  }

  public int getPartIndex() { return mPartIndex; }

  public int getPointIndex() { return mPointIndex; }

  public int getInsertionIndex() { return mInsertionIndex; }
}
