// Stand-in for the ArcGIS Runtime SDK class LoadStatusChangedEvent.
package com.esri.arcgisruntime.loadable;

import java.util.EventObject;

/**
 * Carries a loadable's new status to listeners.
 */
public class LoadStatusChangedEvent extends EventObject {
  private final LoadStatus newLoadStatus;

  public LoadStatusChangedEvent(Loadable source, LoadStatus newLoadStatus) {
    super(source);
    this.newLoadStatus = newLoadStatus;
  }

  public LoadStatus getNewLoadStatus() { return newLoadStatus; }
}
