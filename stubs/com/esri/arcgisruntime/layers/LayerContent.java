// Stand-in for the ArcGIS Runtime SDK interface LayerContent: what a layer or sublayer shows in a legend
// or a table of contents.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.util.ListenableList;
import java.util.List;

public interface LayerContent {
  boolean canChangeVisibility();

  boolean canShowInLegend();

  void setCanShowInLegend(boolean canShowInLegend);

  ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync();

  String getName();

  ListenableList<LayerContent> getSubLayerContents();

  boolean isVisible();

  void setVisible(boolean visible);

  boolean isVisibleAtScale(double scale);
}
