// Stand-in for the ArcGIS Runtime SDK class GeographicTransformation: a datum shift of one step.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import java.util.List;

public final class GeographicTransformation extends DatumTransformation {
  private final List<GeographicTransformationStep> mSteps;

  private GeographicTransformation(List<GeographicTransformationStep> steps) { mSteps = steps; }

  public static GeographicTransformation create(GeographicTransformationStep step) {
    return new GeographicTransformation(List.of(step));
  }

  public List<GeographicTransformationStep> getSteps() { return mSteps; }

  /** The native core is absent: a core transformation gives one of no steps. */
  public static GeographicTransformation createFromInternal(CoreGeographicTransformation core) {
    return core == null ? null : new GeographicTransformation(List.of());
  }
}
