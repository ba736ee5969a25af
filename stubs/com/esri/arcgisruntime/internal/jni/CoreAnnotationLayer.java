// Stand-in for the ArcGIS Runtime SDK internal class CoreAnnotationLayer: a handle to an object of the native core,
// which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreAnnotationLayer extends CoreLayer {
  public CoreAnnotationLayer() {}

  public CoreAnnotationLayer(long handle) { super(handle); }
}
