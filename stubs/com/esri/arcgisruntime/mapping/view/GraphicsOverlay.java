// Stand-in for the ArcGIS Runtime SDK class GraphicsOverlay: graphics shown over a map view (later ones
// on top), with a renderer for those without a symbol, visibility, opacity and a minimum scale.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListenableArrayList;
import com.esri.arcgisruntime.util.ListenableList;

public class GraphicsOverlay {
  public enum RenderingMode { DYNAMIC, STATIC }

  private final ListenableList<Graphic> mGraphics = new ListenableArrayList<>();
  private Renderer mRenderer;
  private boolean mVisible = true;
  private float mOpacity = 1;
  private double mMinScale;

  public GraphicsOverlay() {}

  public ListenableList<Graphic> getGraphics() { return mGraphics; }

  public Renderer getRenderer() { return mRenderer; }

  public void setRenderer(Renderer renderer) { mRenderer = renderer; }

  public boolean isVisible() { return mVisible; }

  public void setVisible(boolean visible) { mVisible = visible; }

  public float getOpacity() { return mOpacity; }

  public void setOpacity(float opacity) { mOpacity = opacity; }

  public double getMinScale() { return mMinScale; }

  /** The overlay shows only at scales of 1:minScale or closer (0: at every scale). */
  public void setMinScale(double minScale) { mMinScale = minScale; }

  public void clearSelection() {
    for (Graphic g : mGraphics) g.setSelected(false);
  }
}
