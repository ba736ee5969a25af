// Stand-in for the ArcGIS Runtime SDK interface KmlTourCurrentPositionChangedListener.
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourCurrentPositionChangedListener {
  void currentPositionChanged(KmlTourCurrentPositionChangedEvent event);
}
