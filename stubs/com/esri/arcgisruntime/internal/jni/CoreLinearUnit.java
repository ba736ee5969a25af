// Stand-in for the ArcGIS Runtime SDK internal class CoreLinearUnit: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreLinearUnit extends CoreUnit {
  public CoreLinearUnit() {}

  public CoreLinearUnit(long handle) { super(handle); }

  public static CoreLinearUnit fromHandle(long handle) { return handle == 0 ? null : new CoreLinearUnit(handle); }
}
