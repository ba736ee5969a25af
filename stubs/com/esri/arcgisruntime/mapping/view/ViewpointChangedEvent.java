// Stand-in for the ArcGIS Runtime SDK class ViewpointChangedEvent: the map view's viewpoint changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class ViewpointChangedEvent extends EventObject {
  ViewpointChangedEvent(MapView source) {
    super(source);
  }
}
