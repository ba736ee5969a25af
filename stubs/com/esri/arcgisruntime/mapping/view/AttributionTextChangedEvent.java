// Stand-in for the ArcGIS Runtime SDK class AttributionTextChangedEvent: the attribution text of a map view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class AttributionTextChangedEvent extends EventObject {
  AttributionTextChangedEvent(MapView source) {
    super(source);
  }
}
