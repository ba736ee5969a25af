/*
 * Base for wrappers holding one map basemap-changed listener; subclasses choose how
 * dispatchBasemapChanged reaches it, and getListener exposes it for lookup.
 */
package com.esri.arcgisruntime.internal.mapping;

import com.esri.arcgisruntime.mapping.ArcGISMap;

public abstract class BasemapChangedNotifier {

  public final ArcGISMap.BasemapChangedListener listener;

  public BasemapChangedNotifier(ArcGISMap.BasemapChangedListener listener) {
    this.listener = listener;

  }

  public abstract void dispatchBasemapChanged(ArcGISMap.BasemapChangedEvent event);

  public ArcGISMap.BasemapChangedListener getListener() {
    return listener;
  }

}
