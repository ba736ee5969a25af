// Stand-in for the ArcGIS Runtime SDK class KmlTourCurrentPositionChangedEvent: the currentPosition (seconds) of a tour changed.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourCurrentPositionChangedEvent extends EventObject {
  private final double mCurrentPosition;

  public KmlTourCurrentPositionChangedEvent(KmlTourController source, double currentPosition) {
    super(source);
    mCurrentPosition = currentPosition;
  }

  public double getCurrentPosition() { return mCurrentPosition; }
}
