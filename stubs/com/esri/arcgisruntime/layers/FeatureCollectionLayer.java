// Stand-in for the ArcGIS Runtime SDK class FeatureCollectionLayer: shows a feature collection, one
// feature layer per table. Loading loads those layers; the full extent spans theirs.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeatureCollectionLayer extends Layer {
  private final FeatureCollection mFeatureCollection;
  private final List<FeatureLayer> mLayers = new ArrayList<>();

  public FeatureCollectionLayer(FeatureCollection featureCollection) {
    super(null);
    if (featureCollection == null) throw new IllegalArgumentException("Parameter featureCollection must not be null");
    mFeatureCollection = featureCollection;
    for (FeatureCollectionTable t : featureCollection.getTables()) mLayers.add(new FeatureLayer(t));
  }

  private FeatureCollectionLayer(CoreFeatureCollectionLayer internal) {
    super(internal);
    mFeatureCollection = null;
  }

  public static FeatureCollectionLayer createFromInternal(CoreFeatureCollectionLayer internal) {
    return internal == null ? null : new FeatureCollectionLayer(internal);
  }

  @Override protected void onLoad() {
    // A layer made by createFromInternal has no collection, so it always fails to load in this
    // stub, unlike the SDK.
    if (mFeatureCollection == null) throw new IllegalStateException("The layer has no feature collection");
    Envelope extent = null;
    for (FeatureLayer l : mLayers) {
      l.loadAsync();
      if (l.getLoadError() != null) throw l.getLoadError();
      Envelope e = l.getFullExtent();
      if (e == null || e.isEmpty()) continue;
      if (mSpatialReference == null) mSpatialReference = l.getSpatialReference();
      extent = extent == null ? e : new Envelope(Math.min(extent.getXMin(), e.getXMin()), Math.min(extent.getYMin(), e.getYMin()),
          Math.max(extent.getXMax(), e.getXMax()), Math.max(extent.getYMax(), e.getYMax()), extent.getSpatialReference());
    }
    mFullExtent = extent;
  }

  public FeatureCollection getFeatureCollection() { return mFeatureCollection; }

  public List<FeatureLayer> getLayers() { return Collections.unmodifiableList(mLayers); }
}
