// Stand-in for the ArcGIS Runtime SDK class RouteTracker: follows a device along a route in the native core,
// which is absent here.
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CoreRouteTracker;

public class RouteTracker {
  public enum ReroutingStrategy { RESEQUENCE_STOPS_ONLY, TO_NEXT_STOP, TO_NEXT_WAYPOINT }

  private final CoreRouteTracker mInternal;

  RouteTracker(CoreRouteTracker internal) { mInternal = internal; }

  public CoreRouteTracker getInternal() { return mInternal; }
}
