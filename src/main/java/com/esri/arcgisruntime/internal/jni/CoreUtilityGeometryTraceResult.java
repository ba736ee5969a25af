/*
 * A trace result carrying geometry: its polygon, polyline and multipoint are each fetched by
 * handle and wrapped in their own type. fromHandle adopts native handles for this class.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityGeometryTraceResult extends
        CoreUtilityTraceResult
{
  public CoreUtilityGeometryTraceResult()
  {
  }

  /**
   * 0 yields null. A handle left by superclass construction is destroyed through
   * CoreUtilityTraceResult.nativeDestroy before the new one is stored.
   */
  public static CoreUtilityGeometryTraceResult fromHandle(long handle) {
    CoreUtilityGeometryTraceResult coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityGeometryTraceResult();
        if (coreObject.handle != 0)
            CoreUtilityTraceResult.nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  public CorePolygon getPolygon()
  {
      return CorePolygon.fromHandle(nativeGetPolygon(getHandle()));
  }

  public CorePolyline getPolyline()
  {
      return CorePolyline.fromHandle(nativeGetPolyline(getHandle()));
  }

  public CoreMultipoint getMultipoint()
  {
      return CoreMultipoint.fromHandle(nativeGetMultipoint(getHandle()));
  }

  public static native long nativeGetMultipoint(long handle);
  public static native long nativeGetPolygon(long handle);
  public static native long nativeGetPolyline(long handle);
}
