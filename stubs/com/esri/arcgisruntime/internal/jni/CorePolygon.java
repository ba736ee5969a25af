// Stand-in for the ArcGIS Runtime SDK internal class CorePolygon: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon extends CoreGeometry {
  public CorePolygon() {}

  public CorePolygon(long handle) { super(handle); }

  public static CorePolygon fromHandle(long handle) { return handle == 0 ? null : new CorePolygon(handle); }
}
