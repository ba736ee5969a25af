// Stand-in for the ArcGIS Runtime SDK interface KmlTourStatusChangedListener.
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourStatusChangedListener {
  void statusChanged(KmlTourStatusChangedEvent event);
}
