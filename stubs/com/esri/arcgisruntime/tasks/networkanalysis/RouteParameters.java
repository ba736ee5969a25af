// Stand-in for the ArcGIS Runtime SDK class RouteParameters: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;

public class RouteParameters {
  private final CoreRouteParameters mInternal;

  public static RouteParameters createFromInternal(CoreRouteParameters internal) { return internal == null ? null : new RouteParameters(internal); }

  RouteParameters(CoreRouteParameters internal) { mInternal = internal; }

  public CoreRouteParameters getInternal() { return mInternal; }
}
