// Stand-in for the ArcGIS Runtime SDK class GeocodeServiceInfo: a geocode service of a portal's helper services
// ({"url": ..., "name": ...}).
package com.esri.arcgisruntime.portal;

public final class GeocodeServiceInfo {
  private String mUrl, mName;

  public String getUrl() { return mUrl; }
}
