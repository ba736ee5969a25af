// Stand-in for the ArcGIS Runtime SDK internal class CoreLineSegment: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreLineSegment extends CoreSegment {
  public CoreLineSegment() {}

  public CoreLineSegment(long handle) { super(handle); }

  public static CoreLineSegment fromHandle(long handle) { return handle == 0 ? null : new CoreLineSegment(handle); }
}
