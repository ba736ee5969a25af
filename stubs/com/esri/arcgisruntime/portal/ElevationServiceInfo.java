// Stand-in for the ArcGIS Runtime SDK class ElevationServiceInfo: a default elevation layer of a portal's helper
// services ({"url": ..., "layerType": ...}).
package com.esri.arcgisruntime.portal;

public final class ElevationServiceInfo {
  private String mUrl, mLayerType;

  public String getUrl() { return mUrl; }
}
