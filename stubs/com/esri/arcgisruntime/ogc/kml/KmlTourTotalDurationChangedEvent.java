// Stand-in for the ArcGIS Runtime SDK class KmlTourTotalDurationChangedEvent: the totalDuration (seconds) of a tour changed.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourTotalDurationChangedEvent extends EventObject {
  private final double mTotalDuration;

  public KmlTourTotalDurationChangedEvent(KmlTourController source, double totalDuration) {
    super(source);
    mTotalDuration = totalDuration;
  }

  public double getTotalDuration() { return mTotalDuration; }
}
