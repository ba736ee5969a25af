// Stand-in for the ArcGIS Runtime SDK internal class CorePoint: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CorePoint extends CoreGeometry {
  public CorePoint() {}

  public CorePoint(long handle) { super(handle); }

  public static CorePoint fromHandle(long handle) { return handle == 0 ? null : new CorePoint(handle); }
}
