// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISTiledSublayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISTiledSublayer extends CoreArcGISSublayer {
  public CoreArcGISTiledSublayer() {}

  public CoreArcGISTiledSublayer(long handle) { super(handle); }
}
