// Stand-in for the ArcGIS Runtime SDK internal class CorePolylineBuilder: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePolylineBuilder extends CoreGeometryBuilder {
  public CorePolylineBuilder() {}

  public CorePolylineBuilder(long handle) { super(handle); }

  public static CorePolylineBuilder fromHandle(long handle) { return handle == 0 ? null : new CorePolylineBuilder(handle); }
}
