// Stand-in for the ArcGIS Runtime SDK internal class CoreGeographicTransformation: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeographicTransformation extends CoreDatumTransformation {
  public CoreGeographicTransformation() {}

  public CoreGeographicTransformation(long handle) { super(handle); }

  public static CoreGeographicTransformation fromHandle(long handle) { return handle == 0 ? null : new CoreGeographicTransformation(handle); }
}
