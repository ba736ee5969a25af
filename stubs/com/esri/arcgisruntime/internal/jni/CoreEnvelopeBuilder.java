// Stand-in for the ArcGIS Runtime SDK internal class CoreEnvelopeBuilder: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelopeBuilder extends CoreGeometryBuilder {
  public CoreEnvelopeBuilder() {}

  public CoreEnvelopeBuilder(long handle) { super(handle); }

  public static CoreEnvelopeBuilder fromHandle(long handle) { return handle == 0 ? null : new CoreEnvelopeBuilder(handle); }
}
