// Stand-in for the ArcGIS Runtime SDK interface MapRotationChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface MapRotationChangedListener {
  void mapRotationChanged(MapRotationChangedEvent event);
}
