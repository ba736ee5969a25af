// Stand-in for the ArcGIS Runtime SDK interface AttributionTextChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface AttributionTextChangedListener {
  void attributionTextChanged(AttributionTextChangedEvent event);
}
