// Stand-in for the ArcGIS Runtime SDK interface KmlTourTotalDurationChangedListener.
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourTotalDurationChangedListener {
  void totalDurationChanged(KmlTourTotalDurationChangedEvent event);
}
