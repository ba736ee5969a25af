// Stand-in for the ArcGIS Runtime SDK internal class MapViewImpl: the map view side the sketch editor draws on.
package com.esri.arcgisruntime.internal.attribution;

import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;

public final class MapViewImpl {
  private final MapView mMapView;

  public MapViewImpl(MapView mapView) { mMapView = mapView; }

  public ArcGISMap getMap() { return mMapView.getMap(); }

  public void addGraphicsOverlay(GraphicsOverlay overlay) { mMapView.getGraphicsOverlays().add(overlay); }
}
