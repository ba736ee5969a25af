// Stand-in for the ArcGIS Runtime SDK interface ViewpointChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface ViewpointChangedListener {
  void viewpointChanged(ViewpointChangedEvent event);
}
