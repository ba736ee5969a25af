// Stand-in for the ArcGIS Runtime SDK class HorizontalVerticalTransformationStep (named by the SDK
// fragments' type table only).
package com.esri.arcgisruntime.geometry;

public final class HorizontalVerticalTransformationStep {
  private HorizontalVerticalTransformationStep() {}
}
