// Stand-in for the ArcGIS Runtime SDK internal class CoreMultipoint: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipoint extends CoreGeometry {
  public CoreMultipoint() {}

  public CoreMultipoint(long handle) { super(handle); }

  public static CoreMultipoint fromHandle(long handle) { return handle == 0 ? null : new CoreMultipoint(handle); }
}
