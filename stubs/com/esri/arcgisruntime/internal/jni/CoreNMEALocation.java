// Stand-in for the ArcGIS Runtime SDK internal class CoreNMEALocation: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreNMEALocation extends CoreLocation {
  public CoreNMEALocation() {}

  public CoreNMEALocation(long handle) { super(handle); }

  public static CoreNMEALocation fromHandle(long handle) { return handle == 0 ? null : new CoreNMEALocation(handle); }

  public CoreNMEALocation(CoreDateTime timeStamp, CoreGeometry position, double horizontalError, double verticalError,
      double velocity, double course, boolean isReal, double dgpsAge, double hdop, double pdop, double vdop,
      int referenceStationId, CoreNMEAFixType fixType, CoreVector satellites, CoreNMEAAccuracyType accuracyType,
      double geoidSeparation) {
    throw new UnsupportedOperationException("native core");
  }

  public CoreNMEAAccuracyType getAccuracyType() { throw new UnsupportedOperationException("native core"); }

  public double getDgpsAge() { throw new UnsupportedOperationException("native core"); }

  public CoreNMEAFixType getFixType() { throw new UnsupportedOperationException("native core"); }

  public double getGeoidSeparation() { throw new UnsupportedOperationException("native core"); }

  public double getHdop() { throw new UnsupportedOperationException("native core"); }

  public double getPdop() { throw new UnsupportedOperationException("native core"); }

  public int getReferenceStationId() { throw new UnsupportedOperationException("native core"); }

  public CoreArray getSatellites() { throw new UnsupportedOperationException("native core"); }

  public double getVdop() { throw new UnsupportedOperationException("native core"); }

  /** Lets go of the native object at once instead of at finalization. */
  public void dispose() { handle = 0; }
}
