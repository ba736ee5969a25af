/*
 * Presents a native layer content object through the LayerContent interface by forwarding each
 * query and setter to the wrapped CoreLayerContent. Legend infos arrive asynchronously through a
 * CoreTaskFuture, whose result element is turned into a list view of its array. Sublayer contents
 * are built on the first request and cached, so later calls return the same list instance.
 */
package com.esri.arcgisruntime.internal.layers;

import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.ObservableCoreArrayList;
import com.esri.arcgisruntime.internal.convert3.UnmodifiableListenableList;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLayerContent;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * Wraps a core layer content and exposes it through the LayerContent interface.
 */
public final class CoreLayerContentAdapter implements LayerContent {

  public final CoreLayerContent mCoreLayerContent;
  /**
   * Null until the first getSubLayerContents call, which builds the list once and keeps it.
   */
  public ListenableList<LayerContent> mSublayerContentList;

  public CoreLayerContentAdapter(LayerContent layerContent, CoreLayerContent coreLayerContent) {

    // A null core object is rejected here because every other method dereferences
    // mCoreLayerContent without a check.
    if (coreLayerContent == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "coreLayerContent"));
    }
    mCoreLayerContent = coreLayerContent;
  }

  @Override
  public boolean canChangeVisibility() {
    return mCoreLayerContent.canChangeVisibility();
  }

  @Override
  public boolean canShowInLegend() {
    return mCoreLayerContent.canShowInLegend();
  }

  @Override
  public com.esri.arcgisruntime.concurrent.ListenableFuture<List<com.esri.arcgisruntime.layers.LegendInfo>> fetchLegendInfosAsync() {
    // Wraps the core task from fetchLegendInfos; when it completes, convertResult maps the result
    // element to the list that the future yields.
    return new CoreTaskFuture<List<LegendInfo>>(mCoreLayerContent.fetchLegendInfos()) {

      @Override
      public List<LegendInfo> convertResult(CoreElement coreElement) {
        return toLegendInfos(coreElement);
      }

      public List<LegendInfo> toLegendInfos(CoreElement coreElement) {
        return CoreArrayList.wrap(coreElement.getArray());
      }
    };
  }

  @Override
  public String getName() {
    return mCoreLayerContent.getName();
  }

  @Override
  public ListenableList<LayerContent> getSubLayerContents() {

    if (mSublayerContentList == null) {

      CoreArrayObservable subLayerContent = mCoreLayerContent.getSubLayerContents();

      // When the core reports no sublayer contents, a read-only list built with no source is
      // cached, so this method does not return null.
      if (subLayerContent == null) {
        mSublayerContentList = new UnmodifiableListenableList<LayerContent>();

      } else {
        mSublayerContentList = new ObservableCoreArrayList<LayerContent>(null, subLayerContent);
      }
    }
    return mSublayerContentList;
  }

  @Override
  public boolean isVisible() {
    return mCoreLayerContent.isVisible();
  }

  @Override
  public boolean isVisibleAtScale(double v) {
    return mCoreLayerContent.isVisibleAtScale(v);
  }

  @Override
  public void setCanShowInLegend(boolean b) {
    mCoreLayerContent.setCanShowInLegend(b);
  }

  @Override
  public void setVisible(boolean b) {
    mCoreLayerContent.setVisible(b);
  }
}
