// Stand-in for the ArcGIS Runtime SDK class LayerViewStateChangedEvent: a layer's view status in a map
// view changed, with any load error.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.layers.Layer;
import java.util.EnumSet;
import java.util.EventObject;

public final class LayerViewStateChangedEvent extends EventObject {
  private final Layer mLayer;
  private final EnumSet<LayerViewStatus> mStatus;
  private final ArcGISRuntimeException mError;

  public Layer getLayer() { return mLayer; }

  public EnumSet<LayerViewStatus> getLayerViewStatus() { return mStatus; }

  public ArcGISRuntimeException getError() { return mError; }

  LayerViewStateChangedEvent(MapView source, Layer layer, EnumSet<LayerViewStatus> status, ArcGISRuntimeException error) {
    super(source);
    mLayer = layer;
    mStatus = status;
    mError = error;
  }
}
