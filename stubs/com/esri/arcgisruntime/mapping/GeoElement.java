// Stand-in for the ArcGIS Runtime SDK interface GeoElement: something on a map with a geometry and
// attributes (graphics, features, raster cells).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.MapView;
import java.util.Map;

public interface GeoElement {
  Map<String, Object> getAttributes();

  Geometry getGeometry();

  void setGeometry(Geometry geometry);

  /** Where a callout for a tap at the given point points: by default the tapped point itself. */
  default Point computeCalloutLocation(Point tapLocation, MapView mapView) { return tapLocation; }
}
