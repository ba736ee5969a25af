// Stand-in for the ArcGIS Runtime SDK internal class CorePolygonBuilder: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePolygonBuilder extends CoreGeometryBuilder {
  public CorePolygonBuilder() {}

  public CorePolygonBuilder(long handle) { super(handle); }

  public static CorePolygonBuilder fromHandle(long handle) { return handle == 0 ? null : new CorePolygonBuilder(handle); }
}
