// Stand-in for the ArcGIS Runtime SDK internal class CoreNMEASatelliteInfo: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreNMEASatelliteInfo {
  protected long handle;

  public CoreNMEASatelliteInfo() {}

  public CoreNMEASatelliteInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreNMEASatelliteInfo fromHandle(long handle) { return handle == 0 ? null : new CoreNMEASatelliteInfo(handle); }

  public CoreNMEASatelliteInfo(int id, double azimuth, double elevation, boolean inUse, CoreNMEASatelliteSystem system) {
    throw new UnsupportedOperationException("native core");
  }

  public int getId() { throw new UnsupportedOperationException("native core"); }

  public double getAzimuth() { throw new UnsupportedOperationException("native core"); }

  public double getElevation() { throw new UnsupportedOperationException("native core"); }

  public boolean isInUse() { throw new UnsupportedOperationException("native core"); }
}
