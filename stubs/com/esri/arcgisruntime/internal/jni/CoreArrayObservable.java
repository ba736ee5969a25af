// Stand-in for the ArcGIS Runtime SDK internal class CoreArrayObservable: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreArrayObservable extends CoreArray {
  public CoreArrayObservable() {}

  public CoreArrayObservable(long handle) { super(handle); }

  public static CoreArrayObservable createFromHandle(long handle) { return handle == 0 ? null : new CoreArrayObservable(handle); }

  public void setElementAddedCallbackListener(CoreElementAddedCallbackListener listener) {}

  public void setElementRemovedCallbackListener(CoreElementRemovedCallbackListener listener) {}
}
