// Stand-in for the ArcGIS Runtime SDK internal callback object that the native core hands to platform helpers
// (a = deliver the result element, b = release; the SDK's shrunk names). The type's own name is not shown by
// the fragments.
package com.esri.arcgisruntime.internal.jni;

public class CoreResultCallback {
  public void a(CoreElement result) { throw new UnsupportedOperationException("native core"); }

  public void b() {}
}
