// Stand-in for the ArcGIS Runtime SDK internal class CorePointBuilder: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePointBuilder extends CoreGeometryBuilder {
  public CorePointBuilder() {}

  public CorePointBuilder(long handle) { super(handle); }

  public static CorePointBuilder fromHandle(long handle) { return handle == 0 ? null : new CorePointBuilder(handle); }
}
