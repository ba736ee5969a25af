// Stand-in for the ArcGIS Runtime SDK internal class CorePolyline: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePolyline extends CoreGeometry {
  public CorePolyline() {}

  public CorePolyline(long handle) { super(handle); }

  public static CorePolyline fromHandle(long handle) { return handle == 0 ? null : new CorePolyline(handle); }
}
