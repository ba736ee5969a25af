// Stand-in for the ArcGIS Runtime SDK internal class SketchTool: the geometry a sketch editor edits and its
// selected vertex, drawn in the sketch overlay with the sketch style's symbols. The SDK's interactive editing
// (dragging vertices on screen) is not rebuilt: screen hit tests find nothing.
package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.Symbol;

public abstract class SketchTool {
  /** What a hit test looks at. */
  public static final class HitTestFilter {}

  /** What a hit test found. */
  public static final class HitTestResult {}

  protected final MapViewImpl mMapView;
  protected final SketchManager mManager;
  private Geometry mGeometry;
  private VertexSelection mSelection;
  private boolean mActive = true;

  protected SketchTool(MapViewImpl mapView, SketchManager manager) {
    mMapView = mapView;
    mManager = manager;
  }

  public boolean isActive() { return mActive; }

  public void finish() {
    mActive = false;
    mSelection = null;
  }

  public Geometry getGeometry() { return mGeometry; }

  public void loadGeometry(Geometry geometry) { mGeometry = geometry; }

  public void setGeometry(Geometry geometry) {
    mGeometry = geometry;
    mManager.fireGeometryChanged();
  }

  public boolean isEditing() { return mActive && mGeometry != null; }

  public boolean isEditingVertex() { return mSelection != null; }

  public SketchVertex getSelectedVertex() { return mSelection == null ? null : mSelection.getVertex(); }

  public int getVertexIndex(SketchVertex vertex) { return vertex.getPointIndex(); }

  public boolean isSelectable(SketchVertex vertex) { return mGeometry != null && vertex.getPointIndex() >= 0; }

  /** Selects a vertex (null: none); whether the selection changed. */
  public boolean setSelection(VertexSelection selection) {
    boolean changed = getSelectedVertex() != (selection == null ? null : selection.getVertex());
    mSelection = selection;
    if (changed) mManager.fireSelectedVertexChanged(getSelectedVertex());
    return changed;
  }

  public void restoreVertex(int partIndex, int index, boolean insertion) {
    mSelection = new VertexSelection(new SketchVertex(partIndex, insertion ? -1 : index, insertion ? index : -1), index);
  }

  public boolean isPointInside(Point point) { return mGeometry != null && GeometryEngine.contains(mGeometry, point); }

  public boolean isPointNear(Point point) { return mGeometry != null && GeometryEngine.intersects(mGeometry, point); }

  public boolean isOverVertex(double x, double y, HitTestFilter filter) { return false; }

  public boolean isOverMidVertex(double x, double y, HitTestFilter filter) { return false; }

  public boolean isOverSelectedVertex(double x, double y, HitTestFilter filter) { return false; }

  public boolean isOverGeometry(double x, double y, HitTestFilter filter) { return false; }

  public ListenableFuture<HitTestResult> identify(double x, double y, HitTestFilter filter) {
    SettableListenableFuture<HitTestResult> none = new SettableListenableFuture<>();
    none.set(null);
    return none;
  }

  public void refresh() {}

  /** Draws the geometry in the sketch overlay. */
  public void redraw() {
    mManager.mSketchOverlay.getGraphics().clear();
    if (mGeometry == null) return;
    SketchSymbolAdapter s = mManager.getSketchStyleSymbolAdapter();
    Symbol symbol;
    switch (mGeometry.getGeometryType()) {
      case POLYGON: symbol = s.getFillSymbol(); break;
      case POLYLINE: symbol = s.getLineSymbol(); break;
      default: symbol = s.getVertexSymbol();
    }
    mManager.mSketchOverlay.getGraphics().add(new Graphic(mGeometry, symbol));
  }
}
