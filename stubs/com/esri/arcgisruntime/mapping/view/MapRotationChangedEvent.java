// Stand-in for the ArcGIS Runtime SDK class MapRotationChangedEvent: the map view's rotation changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class MapRotationChangedEvent extends EventObject {
  MapRotationChangedEvent(MapView source) {
    super(source);
  }
}
