// Stand-in for the ArcGIS Runtime SDK class AnnotationSublayer (kept as a type).
package com.esri.arcgisruntime.layers;

public final class AnnotationSublayer {
  private AnnotationSublayer() {}
}
