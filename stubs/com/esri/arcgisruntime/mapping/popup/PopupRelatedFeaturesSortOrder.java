// Stand-in for the ArcGIS Runtime SDK class PopupRelatedFeaturesSortOrder (kept as a type).
package com.esri.arcgisruntime.mapping.popup;

public final class PopupRelatedFeaturesSortOrder {
  private PopupRelatedFeaturesSortOrder() {}
}
