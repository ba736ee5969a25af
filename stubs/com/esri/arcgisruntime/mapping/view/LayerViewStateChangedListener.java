// Stand-in for the ArcGIS Runtime SDK interface LayerViewStateChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface LayerViewStateChangedListener {
  void layerViewStateChanged(LayerViewStateChangedEvent event);
}
