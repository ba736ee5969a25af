// Stand-in for the ArcGIS Runtime SDK internal class CoreAngularUnit: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreAngularUnit extends CoreUnit {
  public CoreAngularUnit() {}

  public CoreAngularUnit(long handle) { super(handle); }

  public static CoreAngularUnit fromHandle(long handle) { return handle == 0 ? null : new CoreAngularUnit(handle); }
}
