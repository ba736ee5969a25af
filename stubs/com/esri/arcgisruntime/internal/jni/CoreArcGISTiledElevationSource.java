// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISTiledElevationSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISTiledElevationSource extends CoreElevationSource {
  public CoreArcGISTiledElevationSource() {}

  public CoreArcGISTiledElevationSource(long handle) { super(handle); }
}
