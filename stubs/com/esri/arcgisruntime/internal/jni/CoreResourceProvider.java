// Stand-in for the ArcGIS Runtime SDK internal class CoreResourceProvider: registers the string lookup with the
// native core (a is the SDK's shrunk name for that setter).
package com.esri.arcgisruntime.internal.jni;

public class CoreResourceProvider {
  private CoreGetResourceStringCallbackListener mListener;

  public void a(CoreGetResourceStringCallbackListener listener) { mListener = listener; }
}
