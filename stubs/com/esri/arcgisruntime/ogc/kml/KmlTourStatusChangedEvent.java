// Stand-in for the ArcGIS Runtime SDK class KmlTourStatusChangedEvent: the status of a tour changed.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourStatusChangedEvent extends EventObject {
  private final KmlTourStatus mStatus;

  public KmlTourStatusChangedEvent(KmlTour source, KmlTourStatus status) {
    super(source);
    mStatus = status;
  }

  public KmlTourStatus getStatus() { return mStatus; }
}
