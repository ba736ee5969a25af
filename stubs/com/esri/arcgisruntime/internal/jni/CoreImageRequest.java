// Stand-in for the ArcGIS Runtime SDK internal class CoreImageRequest: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreImageRequest extends CoreRequest {
  public CoreImageRequest() {}

  public CoreImageRequest(long handle) { super(handle); }
}
