// Stand-in for the ArcGIS Runtime SDK class SketchGeometryChangedEvent: a sketch's geometry changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class SketchGeometryChangedEvent extends EventObject {
  public SketchGeometryChangedEvent(SketchEditor source) { super(source); }
}
