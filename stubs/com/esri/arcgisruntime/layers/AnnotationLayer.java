// Stand-in for the ArcGIS Runtime SDK class AnnotationLayer: a layer of annotation (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreAnnotationLayer;

public class AnnotationLayer extends Layer {
  private AnnotationLayer(CoreAnnotationLayer internal) { super(internal); }

  public static AnnotationLayer createFromInternal(CoreAnnotationLayer internal) {
    return internal == null ? null : new AnnotationLayer(internal);
  }
}
