// Stand-in for the ArcGIS Runtime SDK class FeatureEditResult: the outcome of one feature edit.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureEditResult;
import com.esri.arcgisruntime.ArcGISRuntimeException;

public class FeatureEditResult extends EditResult {
  FeatureEditResult(ArcGISRuntimeException error) { super(error); }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static FeatureEditResult createFromInternal(CoreFeatureEditResult internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
