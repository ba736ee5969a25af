// Stand-in for the ArcGIS Runtime SDK internal class CoreMultipointBuilder: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipointBuilder extends CoreGeometryBuilder {
  public CoreMultipointBuilder() {}

  public CoreMultipointBuilder(long handle) { super(handle); }

  public static CoreMultipointBuilder fromHandle(long handle) { return handle == 0 ? null : new CoreMultipointBuilder(handle); }
}
