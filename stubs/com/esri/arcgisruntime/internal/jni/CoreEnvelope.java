// Stand-in for the ArcGIS Runtime SDK internal class CoreEnvelope: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelope extends CoreGeometry {
  public CoreEnvelope() {}

  public CoreEnvelope(long handle) { super(handle); }

  public static CoreEnvelope fromHandle(long handle) { return handle == 0 ? null : new CoreEnvelope(handle); }
}
