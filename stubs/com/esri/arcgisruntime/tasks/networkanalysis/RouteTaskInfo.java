// Stand-in for the ArcGIS Runtime SDK class RouteTaskInfo: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteTaskInfo;

public class RouteTaskInfo {
  private final CoreRouteTaskInfo mInternal;

  public static RouteTaskInfo createFromInternal(CoreRouteTaskInfo internal) { return internal == null ? null : new RouteTaskInfo(internal); }

  RouteTaskInfo(CoreRouteTaskInfo internal) { mInternal = internal; }

  public CoreRouteTaskInfo getInternal() { return mInternal; }
}
