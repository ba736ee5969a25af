// Stand-in for the ArcGIS Runtime SDK interface SelectedVertexChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface SelectedVertexChangedListener {
  void selectedVertexChanged(SelectedVertexChangedEvent event);
}
