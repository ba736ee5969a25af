// Stand-in for the ArcGIS Runtime SDK class ClassBreaksRenderer: symbols by ranges of a numeric field
// (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;

public class ClassBreaksRenderer extends Renderer {
  public enum NormalizationType { BY_FIELD, BY_LOG, BY_PERCENT_OF_TOTAL, NONE }

  public enum RendererClassificationMethod {
    DEFINED_INTERVAL, EQUAL_INTERVAL, GEOMETRICAL_INTERVAL, MANUAL, NATURAL_BREAKS, QUANTILE, STANDARD_DEVIATION
  }

  public static final class ClassBreak {
    private ClassBreak() {}
  }

  private ClassBreaksRenderer(CoreClassBreaksRenderer internal) { super(internal); }

  public static ClassBreaksRenderer createFromInternal(CoreClassBreaksRenderer internal) {
    return internal == null ? null : new ClassBreaksRenderer(internal);
  }
}
