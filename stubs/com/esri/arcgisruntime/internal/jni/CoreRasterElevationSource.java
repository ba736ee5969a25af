// Stand-in for the ArcGIS Runtime SDK internal class CoreRasterElevationSource: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreRasterElevationSource extends CoreElevationSource {
  public CoreRasterElevationSource() {}

  public CoreRasterElevationSource(long handle) { super(handle); }
}
