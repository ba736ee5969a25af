// Stand-in for the ArcGIS Runtime SDK class Layer: a loadable layer of a map or basemap. Loading opens
// what the layer names (see the subclasses) and sets its name, full extent and spatial reference. Nothing
// is drawn.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.util.ListenableArrayList;
import com.esri.arcgisruntime.util.ListenableList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public abstract class Layer extends AbstractLoadable implements LayerContent {
  private final CoreLayer mInternal;
  private final ListenableList<LayerContent> mSubLayerContents = new ListenableArrayList<>();
  private boolean mVisible = true, mCanShowInLegend = true;
  String mName = "";
  double mMinScale, mMaxScale;
  Envelope mFullExtent;
  SpatialReference mSpatialReference;

  protected Layer(CoreLayer internal) { mInternal = internal; }

  public CoreLayer getInternal() { return mInternal; }

  /** Nothing to open by default: a layer held by the absent native core has no source of its own. */
  @Override protected void onLoad() throws Exception {}

  /** Takes extent, spatial reference, scale range and (unless set) name from a service JSON (see MapFiles). */
  void readService(JSONObject o, String path) {
    if (mName.isEmpty()) mName = MapFiles.name(o, path);
    mFullExtent = MapFiles.extent(o);
    mSpatialReference = MapFiles.spatialReference(o);
    if (mSpatialReference == null && mFullExtent != null) mSpatialReference = mFullExtent.getSpatialReference();
    mMinScale = o.optDouble("minScale", 0);
    mMaxScale = o.optDouble("maxScale", 0);
  }

  @Override public String getName() { return mName; }

  public void setName(String name) { mName = name == null ? "" : name; }

  public Envelope getFullExtent() { return mFullExtent; }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public double getMinScale() { return mMinScale; }

  public double getMaxScale() { return mMaxScale; }

  @Override public boolean isVisible() { return mVisible; }

  @Override public void setVisible(boolean visible) { mVisible = visible; }

  /** Visible at a scale between the minimum scale (0: none) and the maximum scale (0: none). */
  @Override public boolean isVisibleAtScale(double scale) {
    return (mMinScale == 0 || scale <= mMinScale) && (mMaxScale == 0 || scale >= mMaxScale);
  }

  @Override public boolean canChangeVisibility() { return true; }

  @Override public boolean canShowInLegend() { return mCanShowInLegend; }

  @Override public void setCanShowInLegend(boolean canShowInLegend) { mCanShowInLegend = canShowInLegend; }

  @Override public ListenableList<LayerContent> getSubLayerContents() { return mSubLayerContents; }

  /** Loads the layer, then lists its legend entries; a failed load fails the future. */
  @Override public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return SettableListenableFuture.run(() -> {
      loadAsync();
      if (getLoadError() != null) throw getLoadError();
      return legendInfos();
    });
  }

  /** The legend entries of the loaded layer: none unless a subclass has symbols to show. */
  List<LegendInfo> legendInfos() { return Collections.emptyList(); }
}
