// Stand-in for the ArcGIS Runtime SDK class RouteResult: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteResult;

public class RouteResult {
  private final CoreRouteResult mInternal;

  public static RouteResult createFromInternal(CoreRouteResult internal) { return internal == null ? null : new RouteResult(internal); }

  RouteResult(CoreRouteResult internal) { mInternal = internal; }

  public CoreRouteResult getInternal() { return mInternal; }
}
