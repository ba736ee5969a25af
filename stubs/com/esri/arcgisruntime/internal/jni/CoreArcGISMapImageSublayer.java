// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISMapImageSublayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISMapImageSublayer extends CoreArcGISSublayer {
  public CoreArcGISMapImageSublayer() {}

  public CoreArcGISMapImageSublayer(long handle) { super(handle); }
}
