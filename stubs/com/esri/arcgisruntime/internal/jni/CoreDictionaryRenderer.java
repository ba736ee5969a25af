// Stand-in for the ArcGIS Runtime SDK internal class CoreDictionaryRenderer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionaryRenderer extends CoreRenderer {
  public CoreDictionaryRenderer() {}

  public CoreDictionaryRenderer(long handle) { super(handle); }
}
