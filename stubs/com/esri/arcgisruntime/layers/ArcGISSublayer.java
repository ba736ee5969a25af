// Stand-in for the ArcGIS Runtime SDK class ArcGISSublayer: a sublayer of a map image, tiled or subtype
// feature layer, with a name, visibility and renderer.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListenableArrayList;
import com.esri.arcgisruntime.util.ListenableList;
import java.util.Collections;
import java.util.List;

public abstract class ArcGISSublayer implements LayerContent {
  private final CoreArcGISSublayer mInternal;
  private final ListenableList<LayerContent> mSubLayerContents = new ListenableArrayList<>();
  private String mName = "";
  private boolean mVisible = true, mCanShowInLegend = true;
  private Renderer mRenderer;

  protected ArcGISSublayer(CoreArcGISSublayer internal) { mInternal = internal; }

  public CoreArcGISSublayer getInternal() { return mInternal; }

  public abstract ArcGISSublayer copy();

  /** Copies this sublayer's settings onto another. */
  protected void copyTo(ArcGISSublayer other) {
    other.mName = mName;
    other.mVisible = mVisible;
    other.mCanShowInLegend = mCanShowInLegend;
    other.mRenderer = mRenderer;
  }

  public Renderer getRenderer() { return mRenderer; }

  public void setRenderer(Renderer renderer) { mRenderer = renderer; }

  @Override public String getName() { return mName; }

  @Override public boolean isVisible() { return mVisible; }

  @Override public void setVisible(boolean visible) { mVisible = visible; }

  /**
   * The scale is ignored in this stub, which answers with visibility alone, unlike the SDK, which
   * also checks the sublayer's scale range.
   */
  @Override public boolean isVisibleAtScale(double scale) { return mVisible; }

  @Override public boolean canChangeVisibility() { return true; }

  @Override public boolean canShowInLegend() { return mCanShowInLegend; }

  @Override public void setCanShowInLegend(boolean canShowInLegend) { mCanShowInLegend = canShowInLegend; }

  @Override public ListenableList<LayerContent> getSubLayerContents() { return mSubLayerContents; }

  @Override public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    // Always an empty legend in this stub, unlike the SDK, which fetches the sublayer's entries.
    return SettableListenableFuture.run(Collections::emptyList);
  }
}
