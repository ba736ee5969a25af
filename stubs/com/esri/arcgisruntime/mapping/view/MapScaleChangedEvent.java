// Stand-in for the ArcGIS Runtime SDK class MapScaleChangedEvent: the map view's scale changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class MapScaleChangedEvent extends EventObject {
  MapScaleChangedEvent(MapView source) {
    super(source);
  }
}
