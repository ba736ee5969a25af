// Stand-in for the ArcGIS Runtime SDK internal class CoreLocalItem: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocalItem extends CoreItem {
  public CoreLocalItem() {}

  public CoreLocalItem(long handle) { super(handle); }
}
