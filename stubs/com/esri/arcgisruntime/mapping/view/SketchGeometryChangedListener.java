// Stand-in for the ArcGIS Runtime SDK interface SketchGeometryChangedListener.
package com.esri.arcgisruntime.mapping.view;

public interface SketchGeometryChangedListener {
  void geometryChanged(SketchGeometryChangedEvent event);
}
