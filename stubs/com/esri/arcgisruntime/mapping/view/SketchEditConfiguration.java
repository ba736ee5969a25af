// Stand-in for the ArcGIS Runtime SDK class SketchEditConfiguration: what a sketch editor allows (the
// defaults: everything).
package com.esri.arcgisruntime.mapping.view;

public class SketchEditConfiguration {
  public SketchEditConfiguration() {}
}
