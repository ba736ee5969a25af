/*
 * Creates a native location data source that pairs a route tracker with an underlying location
 * data source, and stores the new handle in the handle field inherited from
 * CoreLocationDataSource.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteTrackerLocationDataSource extends com.esri.arcgisruntime.internal.jni.CoreLocationDataSource 
{
  public CoreRouteTrackerLocationDataSource()
  {		
  }
  
  /** 
   * Construct object from a CoreRouteTracker and CoreLocationDataSource. 
   * 
   */
  public CoreRouteTrackerLocationDataSource(com.esri.arcgisruntime.internal.jni.CoreRouteTracker routeTracker, com.esri.arcgisruntime.internal.jni.CoreLocationDataSource underlyingDataSource) {

        // Each argument is passed as its handle, or as 0 when null.
        handle = nativeCreateWithRouteTracker(routeTracker != null ? routeTracker.getHandle() : 0, underlyingDataSource != null ? underlyingDataSource.getHandle() : 0);
  }
  public static native long nativeCreateWithRouteTracker(long routeTracker, long underlyingDataSource);

}
