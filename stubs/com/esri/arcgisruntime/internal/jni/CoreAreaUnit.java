// Stand-in for the ArcGIS Runtime SDK internal class CoreAreaUnit: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreAreaUnit extends CoreUnit {
  public CoreAreaUnit() {}

  public CoreAreaUnit(long handle) { super(handle); }

  public static CoreAreaUnit fromHandle(long handle) { return handle == 0 ? null : new CoreAreaUnit(handle); }
}
