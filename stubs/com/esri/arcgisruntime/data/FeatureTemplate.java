// Stand-in for the ArcGIS Runtime SDK class FeatureTemplate: a named set of attributes for new features.
package com.esri.arcgisruntime.data;

import java.util.Collections;
import java.util.Map;

public final class FeatureTemplate {
  public enum DrawingTool {
    AUTO_COMPLETE_POLYGON, CIRCLE, DOWN_ARROW, ELLIPSE, FREEHAND, LEFT_ARROW, LINE, NONE, POINT, POLYGON, RECTANGLE,
    RIGHT_ARROW, TEXT, TRIANGLE, UNKNOWN, UP_ARROW
  }

  private final String name;
  private final Map<String, Object> prototypeAttributes;

  FeatureTemplate(String name, Map<String, Object> prototypeAttributes) {
    this.name = name;
    this.prototypeAttributes = Collections.unmodifiableMap(prototypeAttributes);
  }

  public String getName() { return name; }

  public Map<String, Object> getPrototypeAttributes() { return prototypeAttributes; }
}
